// ApplicationStore's case 1: a constraint block of the image page fragment of another version
// (app.ui.ImageFragment; see AlbumListTaskUncalledCases.java). Nothing in the program creates
// ApplicationStore or ContinuationStep with kind 1. The case is moved here unchanged from
// ApplicationStore.java's invoke. This file stays out of the build (see the README).

            case 1: {
                ImageFragment imageFragment = (ImageFragment) this.f$0;
                Ref.IntRef topMargin = (Ref.IntRef) this.f$1;
                ConstraintMaker make = (ConstraintMaker) obj;
                Intrinsics.checkNotNullParameter(make, "make");
                // The extra margin adds 16 dp to the accumulated top margin.
                make.top.equalToView(imageFragment.getViewChildren()).margin(topMargin.element + MathUtils.dp(16));
                make.centerX.alignToParent();
                make.width.equalToConstant(MathUtils.dp(10));
                make.height.equalToConstant(MathUtils.dp(45));
                return unit;
            }
