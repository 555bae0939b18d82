// AlbumListTask's kinds 1 and 2: the image page fragment of another version (app.ui.ImageFragment:
// decode its placeholder preview, then show the cropped bitmap in its subsampling view). Nothing in the
// program creates them (only AlbumListTask's own create() did; LoadImageCoroutine 0, the other
// ImageFragment step, moved out the same way). The import only they use and their switch cases
// (invoke, create, invokeSuspend, in that order) are moved here unchanged from AlbumListTask.java.
// This file stays out of the build (see the README).

import completion.Completer;

// invoke
            case 1:
                /**
                 * Kinds 1 and 2 run invokeSuspend for its effects only; whatever it returns is
                 * dropped and the caller gets Unit.
                 */
                CoroutineScope coroutineScope2 = (CoroutineScope) obj;
                AlbumListTask albumListTask2 = (AlbumListTask) ((AlbumListTask) create((Continuation) obj2, coroutineScope2));
                Unit unit2 = Unit.INSTANCE;
                albumListTask2.invokeSuspend(unit2);
                return unit2;
            case 2:
                CoroutineScope coroutineScope3 = (CoroutineScope) obj;
                AlbumListTask albumListTask3 = (AlbumListTask) ((AlbumListTask) create((Continuation) obj2, coroutineScope3));
                Unit unit3 = Unit.INSTANCE;
                albumListTask3.invokeSuspend(unit3);
                return unit3;

// create
            case 1:
                /**
                 * The fragment comes from this task's own L$0, so create() for kind 1 needs a task
                 * that already holds an ImageFragment there; the Completer comes in as obj2 and is
                 * read back from $p2.
                 */
                return new AlbumListTask((ImageFragment) this.L$0, (Completer) obj2, continuation, 1);
            case 2:
                /**
                 * Kind 2 likewise takes the CroppedBitmap from L$0 and the fragment from obj2,
                 * matching how its invokeSuspend reads L$0 and $p2.
                 */
                return new AlbumListTask((CroppedBitmap) this.L$0, (ImageFragment) obj2, continuation, 2);

// invokeSuspend
            case 1:
                ResultKt.throwOnFailure(obj);
                /**
                 * Declared before the try so the close step after it can reach the stream; it
                 * stays null when no preview name is set or opening fails, and then nothing is
                 * closed.
                 */
                EncryptedFileInputStream encryptedFileInputStream = null;
                // Any failure while opening, decoding or rotating is swallowed, so complete()
                // below is always reached. The placeholder then keeps the last value assigned to
                // it, for example the unrotated decode if rotation failed.
                try {
                    ImageFragment imageFragment = (ImageFragment) this.L$0;
                    String previewFileName = imageFragment.previewFileName;
                    // A null preview name skips decoding entirely, and the completer is still
                    // completed.
                    if (previewFileName != null) {
                        encryptedFileInputStream = new EncryptedFileInputStream(new File(AssetDirectories.previewDir, previewFileName));
                        // decodeStream returns null for data it cannot decode; the rotation step
                        // below then leaves the placeholder null.
                        imageFragment.placeholderBitmap = BitmapFactory.decodeStream(encryptedFileInputStream);
                        VaultAsset vaultAsset = imageFragment.asset;
                        // Rotation by the image orientation applies only to assets that are
                        // neither video nor audio. A null asset counts as neither and is rotated.
                        if (vaultAsset == null || !vaultAsset.isVideo()) {
                            VaultAsset vaultAsset2 = imageFragment.asset;
                            if (vaultAsset2 == null || !vaultAsset2.isAudio()) {
                                Bitmap bitmap = imageFragment.placeholderBitmap;
                                // The rotated bitmap replaces the decoded one in the same field,
                                // using the angle from getImageOrientation().
                                imageFragment.placeholderBitmap = bitmap != null ? CommonUtilKt.rotateBitmap(bitmap, imageFragment.getImageOrientation()) : null;
                            }
                        }
                    }
                } catch (Throwable th) {
                }
                // Close the preview stream whether or not decoding succeeded
                if (encryptedFileInputStream != null) {
                    try {
                        // A failing close is ignored too, so the completer below is reached in
                        // every case.
                        encryptedFileInputStream.close();
                    } catch (Throwable unused) {
                    }
                }
                ((Completer) this.$p2).complete();
                return Unit.INSTANCE;
            case 2:
                ResultKt.throwOnFailure(obj);
                /**
                 * Kind 2 does no decoding of its own: it hands the already cropped bitmap to the
                 * fragment's image view.
                 */
                Bitmap r = ((CroppedBitmap) this.L$0).bitmap;
                // The cropped bitmap must be non-null before it is wrapped in an ImageSource for
                // the image view.
                Intrinsics.checkNotNull(r);
                /**
                 * ImageSource.bitmap wraps the bitmap for the subsampling image view; the check on
                 * the next line guards its return value before setImage.
                 */
                ImageSource bitmap2 = ImageSource.bitmap(r);
                Intrinsics.checkNotNullExpressionValue(bitmap2, "bitmap(...)");
                ((ImageFragment) this.$p2).getImageView().setImage(bitmap2);
                return Unit.INSTANCE;

// AlbumListTask's kind 5 (a (done, total) callback told 0 of the decoders' count): nothing in the program
// creates it (only AlbumListTask's own create() did); kind 7, which AssetImportCoroutine creates, does
// the same. Its switch cases (invoke, create, invokeSuspend) are moved here unchanged.

// invoke
            case 5:
                /**
                 * Kind 5 follows the same pattern as kinds 1 and 2: the result of invokeSuspend is
                 * dropped and Unit is returned.
                 */
                CoroutineScope coroutineScope6 = (CoroutineScope) obj;
                AlbumListTask albumListTask6 = (AlbumListTask) ((AlbumListTask) create((Continuation) obj2, coroutineScope6));
                Unit unit6 = Unit.INSTANCE;
                albumListTask6.invokeSuspend(unit6);
                return unit6;

// create
            case 5:
                /**
                 * The SyncStatus callback comes from this task's L$0 and the decoder array from
                 * obj2; invokeSuspend reads them back from L$0 and $p2.
                 */
                return new AlbumListTask((SyncStatus) this.L$0, (ImageDecoder[]) obj2, continuation, 5);

// invokeSuspend
            // Reports a starting count of 0 out of the array length, so an empty array gives (0,
            // 0). Case 7 does the same with a different callback type.
            case 5:
                /**
                 * For example, an array of three decoders makes the callback receive (0, 3).
                 */
                ResultKt.throwOnFailure(obj);
                ((SyncStatus) this.L$0).invoke(new Integer(0), new Integer(((ImageDecoder[]) this.$p2).length));
                return Unit.INSTANCE;
