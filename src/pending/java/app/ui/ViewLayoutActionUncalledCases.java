// ViewLayoutAction's kind 0 (a row of up to five items sharing a container's width, chained after the
// previous one, before an optional button): nothing in the program creates it (no
// `new ViewLayoutAction(container, previousRef, button, dimension)`). Its invoke branch and constructor
// are moved here unchanged from ViewLayoutAction.java. This file stays out of the build (see the README).

// invoke
        if (i == 0) {
            // invoke reads back the fields the kind-0 constructor stored: container, previous-view
            // holder and optional button.
            ViewContainer container = (ViewContainer) this.subject;
            kotlin.jvm.internal.Ref.ObjectRef previousRef = (kotlin.jvm.internal.Ref.ObjectRef) this.reference;
            Button button = (Button) this.anchor;
            ConstraintMaker constraintMaker = (ConstraintMaker) obj;
            // Throws NullPointerException early if no maker is passed.
            constraintMaker.getClass();
            ViewConstraint width = constraintMaker.width;
            ViewConstraint trailing = constraintMaker.trailing;
            ViewConstraint leading = constraintMaker.leading;
            // Top and bottom are pinned to the superview in both width modes.
            constraintMaker.top.equalToSuperview();
            constraintMaker.bottom.equalToSuperview();
            // Up to five items share the width, each capped at the superview width plus dimension;
            // more items switch to fixed widths.
            if (container.items.size() <= 5) {
                width.lessThanOrEqualToSuperview().offset(this.dimension);
                // Chains after the previously placed view when there is one, so items sit side by
                // side; otherwise pins to the leading edge.
                Object previous = previousRef.element;
                if (previous == null) {
                    leading.equalToSuperview();
                } else {
                    leading.equalTo((ViewConstraint) com.bumptech.glide.d_2.x((View) previous).f);
                }
                // With a button, the trailing edge ties to it; without one, it ties to the
                // superview.
                if (button != null) {
                    trailing.equalTo((ViewConstraint) com.bumptech.glide.d_2.x(button).e);
                } else {
                    trailing.equalToSuperview();
                }
            } else {
                // Fixed width so about 5.8 items fit the container; e.g. a 580 wide container
                // gives 100 per item and a 30 edge inset.
                float floatValue = ViewExtensions.getBoundsRect(container).width / 5.8F;
                float f = 0.3F * floatValue;
                width.equalToConstant(floatValue);
                Object previous = previousRef.element;
                if (previous == null) {
                    // The inset applies only to the first item's leading edge, and it is mirrored
                    // as a negative trailing offset when no button follows. With the 580 example,
                    // that is 30 on the left and -30 on the right.
                    leading.equalToSuperview().offset(f);
                } else {
                    leading.equalTo((ViewConstraint) com.bumptech.glide.d_2.x((View) previous).f);
                }
                if (button != null) {
                    trailing.equalTo((ViewConstraint) com.bumptech.glide.d_2.x(button).e);
                } else {
                    trailing.equalToSuperview().offset(-f);
                }
            }
            return kotlin.Unit.INSTANCE;
        }

// constructor
    public ViewLayoutAction(ViewContainer container, kotlin.jvm.internal.Ref.ObjectRef previousRef, Button button, float dimension) {
        // invoke never writes previousRef.element, so the constructor's holder is only read from
        // when chaining.
        this.kind = 0;
        this.subject = container;
        this.reference = previousRef;
        this.anchor = button;
        this.dimension = dimension;
    }
