// LazyViewFactory's kinds 6 (the note-expand button) and 12 (controller.handleAction()): nothing in
// the program creates them (VaultAssetClickHandler passes 4, 5, 7-11 and 14). Their switch cases and
// the import only kind 6 used are moved here unchanged from LazyViewFactory.java. This file stays out
// of the build (see the README).

import app.ui3.ImageAsset;
            /**
             * Kind 6 builds a custom-themed UIButton showing the noteexpand image. Its clicks go
             * to ClickRouter kind 20 with the controller.
             */
            case 6: {
                Context context = controller.requireContext();
                ThemeMode custom = ThemeMode.custom;
                UIButton button = new UIButton(context, custom);
                button.setImage(new ImageAsset(R.drawable.noteexpand));
                button.setOnClickListener(new ClickRouter(20, controller));
                return button;
            }
            case 12:
                /**
                 * Kind 12 returns the shared unit rather than a view.
                 */
                controller.handleAction();
                return unit;
