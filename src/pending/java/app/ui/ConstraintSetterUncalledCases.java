// ConstraintSetter's variants 3, 4, 10 and 24: nothing in the program creates them (no
// `new ConstraintSetter(record, 3/4/10/24)`; the creators pass 5-7, 14-18, 20-22, 25-27). Their
// switch cases are moved here unchanged from ConstraintSetter.java; those variants now take the
// default block like any other unused value. This file stays out of the build (see the README).

            case 3:
                {
                    // Reading the host view's static field initializes that class.
                    int viewType = app.panels.BottomPanelView.viewType;
                    // maker must be non-null. The check throws before any constraint is set.
                    Intrinsics.checkNotNullParameter(maker, "maker");
                    // Width and centering follow the parent, and the top edge goes to the parent's
                    // side. Only the bottom edge uses the safe area.
                    maker.width.connectToParent();
                    maker.centering.centerInParent();
                    // Here the bottom edge is pinned to the bottom anchor of the safe area guide
                    // via createEdgeAnchors, instead of alignToView on the guide itself as other
                    // cases do.
                    maker.bottom.alignToAnchor((ViewConstraint) com.bumptech.glide.MiscUtils.createEdgeAnchors(hostview.getSafeAreaLayoutGuide()).bottom);
                    maker.top.connectSideToParent();
                    // Every case ends by returning Unit.INSTANCE, so the switch yields the same
                    // value whichever layout ran.
                    return Unit.INSTANCE;
                }
            case 4:
                {
                    // As in every case, the host view's static field is read before the
                    // constraints are built.
                    int viewType = app.header.HeaderBarView.viewType;
                    Intrinsics.checkNotNullParameter(maker, "make");
                    // The height is 30 dp, converted through MathUtils.dp. It is set through
                    // setMargin on the height item, as in the shown cases.
                    maker.height.setMargin(app.util.MathUtils.dp(30));
                    maker.trailing.alignToView(hostview.getSafeAreaLayoutGuide()).setOffset(-app.util.MathUtils.dp(19));
                    maker.leading.alignToView(hostview.getSafeAreaLayoutGuide()).setOffset(app.util.MathUtils.dp(19));
                    // The top edge sits 12 dp below the safe area's top, both edges sit 19 dp in
                    // from the safe area's sides, and the trailing offset is negated.
                    maker.top.alignToView(hostview.getSafeAreaLayoutGuide()).setOffset(app.util.MathUtils.dp(12));
                    // Width is set to 0 after the leading and trailing edges are pinned 19 dp
                    // inside the safe area, so the width follows from those two edges rather than
                    // from a fixed size.
                    maker.width.setMargin(0);
                    return Unit.INSTANCE;
                }
            case 10:
                {
                    int viewType = app.details.DetailsView.viewType;
                    Intrinsics.checkNotNullParameter(maker, "make");
                    // The top offset 25 is passed as a raw number, not through MathUtils.dp as
                    // case 4's offsets are.
                    maker.top.alignToView(hostview.getSafeAreaLayoutGuide()).setOffset(25);
                    maker.leading.alignToView(hostview.getSafeAreaLayoutGuide());
                    // The bottom edge goes to the parent, while top, leading and trailing follow
                    // the safe area guide.
                    maker.bottom.connectSideToParent();
                    maker.trailing.alignToView(hostview.getSafeAreaLayoutGuide());
                    return Unit.INSTANCE;
                }
            case 24:
                {
                    int viewType = app.overlays.OverlayView.viewType;
                    Intrinsics.checkNotNullParameter(maker, "maker");
                    // Only the top edge follows the safe area. The bottom edge and the width
                    // follow the parent, and the view is centered in it.
                    maker.top.alignToView(hostview.getSafeAreaLayoutGuide());
                    maker.centering.centerInParent();
                    maker.width.connectToParent();
                    maker.bottom.connectSideToParent();
                    return Unit.INSTANCE;
                }
