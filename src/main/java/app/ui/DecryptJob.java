/*
 * Coroutine body that converts stored vault files from encrypted to plain form and then reports
 * completion on the alert. Mode 1 (owner-first constructor) loads the asset list. For each
 * initialized asset without a taken date, it decrypts the main file, the optional caption file,
 * the thumbnail and the preview into staging directories, and renames each result back over its
 * source. Progress is pushed to the alert by small tasks launched on fresh SelectionScope
 * instances, and finished assets are unmarked on the work scope. After the loop, mode 1 launches a
 * mode 0 copy, which sets the title to Done and adds an OK button.
 */
package app.ui;

import android.content.SharedPreferences;

import alert2.AlertViewController;
import alert2.ButtonConfig;
import alert2.ButtonVariant;
import app.editor2.ViewUtils;
import app.text.StringUtils;
import app.ui3.AppScope;
import app.ui3.BlockingDispatcher;
import app.ui3.CommonUtilKt;
import app.ui3.Localizer;
import app.ui3.SelectionScope;
import app.vault.VaultBloc;
import app.vault.crypto.EncryptedFileHeader;
import app.vault.crypto.EncryptedFileInputStream;
import app.vault2.AlbumIdHolder;
import app.vault2.VaultAsset;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class DecryptJob extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
   /**
    * Chosen by the constructor: (owner, session, completion) sets 1 and (session, owner,
    * completion) sets 0; no other value is ever set.
    */
   public final int mode;
   public final DataUpdater owner;
   public final AlertViewController session;

   public DecryptJob(DataUpdater owner, AlertViewController session, kotlin.coroutines.Continuation completion) {
      super(2, completion);
      this.mode = 1;
      this.owner = owner;
      this.session = session;
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      // Both branches do the same thing: build a fresh copy bound to the given continuation
      // through create, run its body directly and return Unit.
      int mode = this.mode;
      kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) scope;
      kotlin.coroutines.Continuation continuation = (kotlin.coroutines.Continuation) completion;
      switch (mode) {
         case 0: {
            DecryptJob job = (DecryptJob) create(coroutineScope, continuation);
            kotlin.Unit unit = kotlin.Unit.INSTANCE;
            job.invokeSuspend(unit);
            return unit;
         }
         default: {
            DecryptJob job = (DecryptJob) create(coroutineScope, continuation);
            kotlin.Unit unit = kotlin.Unit.INSTANCE;
            job.invokeSuspend(unit);
            return unit;
         }
      }
   }

   @Override
   public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
      // Rebuilds with the constructor whose argument order gives the same mode, so a copy made for
      // a new continuation runs the same body.
      switch (this.mode) {
         case 0:
            return new DecryptJob(this.session, this.owner, completion);
         default:
            return new DecryptJob(this.owner, this.session, completion);
      }
   }

   @Override
   public final Object invokeSuspend(Object result) {
      int mode = this.mode;
      kotlin.Unit unit = kotlin.Unit.INSTANCE;
      AlertViewController session = this.session;
      DataUpdater owner = this.owner;
      switch (mode) {
         case 0:
            // Rethrows if the value the coroutine resumed with is a failure.
            kotlin.ResultKt.throwOnFailure(result);
            session.setTitle(Localizer.localize("Done"));
            // The filled OK button's action is ActionLambda2 mode 0, holding the owning
            // DataUpdater.
            session.addAction(new ButtonConfig(Localizer.localize("OK"), ButtonVariant.FILLED, true, new ActionLambda2(0, owner)));
            return unit;
         default: {
            kotlin.ResultKt.throwOnFailure(result);
            // Both wrappers hold the alert: progressInner goes only to the per-asset task, while
            // progressUpdateTask also goes to the byte and step progress tasks.
            Divider progressInner = new Divider(session, 0);
            DialogActionHandler progressUpdateTask = new DialogActionHandler(session, 0);
            VaultBloc vaultBloc = VaultBloc.INSTANCE;
            kotlin.jvm.internal.Ref.ObjectRef pendingAssets = new kotlin.jvm.internal.Ref.ObjectRef();
            // invoke() fills pendingAssets.element with the asset list; an empty list skips the
            // loop and goes straight to the completion steps with succeeded still true.
            new app.vault.VaultQueryTask(pendingAssets, 4).invoke();
            List allAssets = (List) pendingAssets.element;
            Iterator iterator = allAssets.iterator();
            int decryptIndex = 0;
            boolean succeeded = true;
            while (iterator.hasNext()) {
               VaultAsset asset = (VaultAsset) iterator.next();
               int total = allAssets.size();
               String fileName = asset.fileName;
               String liveName = asset.caption;
               String thumbnailName = asset.thumbnailName;
               String previewName = asset.previewName;
               // The log line gives the index, the total and the four file names of the asset.
               StringBuilder builder = StringUtils.builderOf("current decrypt:", decryptIndex, " total: ", total, " fileName: ");
               AsyncUtils.appendParts(builder, fileName, " liveName: ", liveName, " thumbnailName: ");
               CommonUtilKt.logDebug("DecryptUpdateVc", builder.append(thumbnailName).append(" previewName: ").append(previewName).toString());
               ThreadLocal inRunBlocking = BlockingDispatcher.inRunBlocking;
               // Reports this asset's index against the whole list before any of its files are
               // processed.
               SelectionScope.launch(new SelectionScope(), new DecryptProgressTask(progressInner, decryptIndex, allAssets, progressUpdateTask, null, 0));
               // Fraction of this asset done, passed as the same object to the byte and step
               // progress tasks so they see each later increment.
               kotlin.jvm.internal.Ref.FloatRef progress = new kotlin.jvm.internal.Ref.FloatRef();
               // Each file of the asset is worth an equal share. Three files (main, thumbnail,
               // preview) give 1/3 each. With a caption there are four files at 1/4 each, so
               // progress runs 0.25, 0.5, 0.75, 1.0.
               float singleStep = 1.0F / 3.0F;
               if (asset.hasCaption()) {
                  singleStep = 1.0F / 4.0F;
               }

               // Only initialized assets with no taken date have files to convert; any other asset
               // goes to the else branch, which only unmarks it.
               if (asset.initialized && asset.takenDate == null) {
                  // Three lists kept index-aligned: the file name, the staging directory to
                  // decrypt into, and the directory the file lives in. The order is main file,
                  // caption file if any, thumbnail, then preview; thumbnail and preview share the
                  // thumbnail directories.
                  ArrayList orderedDecryptArraySaver = new ArrayList();
                  ArrayList folderList = new ArrayList();
                  ArrayList fileSource = new ArrayList();
                  orderedDecryptArraySaver.add(asset.fileName);
                  folderList.add(StorageDirs.decryptUpdateVaultDir);
                  fileSource.add(StorageDirs.vaultRoot);
                  String caption = asset.caption;
                  if (caption != null) {
                     orderedDecryptArraySaver.add(caption);
                     folderList.add(StorageDirs.decryptUpdateLiveDir);
                     fileSource.add(StorageDirs.liveDir);
                  }

                  orderedDecryptArraySaver.add(asset.thumbnailName);
                  folderList.add(StorageDirs.decryptUpdateThumbnailDir);
                  fileSource.add(StorageDirs.thumbnailDir);
                  orderedDecryptArraySaver.add(asset.previewName);
                  folderList.add(StorageDirs.decryptUpdateThumbnailDir);
                  fileSource.add(StorageDirs.thumbnailDir);
                  boolean isOkay = true;
                  int fileCount = orderedDecryptArraySaver.size();

                  for (int fileIndex = 0; fileIndex < fileCount; fileIndex++) {
                     String name = (String) orderedDecryptArraySaver.get(fileIndex);
                     File toDirectory = (File) folderList.get(fileIndex);
                     File fromDirectory = (File) fileSource.get(fileIndex);
                     CommonUtilKt.logDebug("DecryptUpdateVc", "solve file: ".concat(name));
                     // leaving fileDone by break counts the file as handled; falling out of fileFailed stops this asset
                     fileDone: {
                        // An empty name leaves the block without touching any file and still
                        // counts as handled, so progress advances.
                        if (name.length() > 0) {
                           File localFile = new File(fromDirectory, name);
                           File remoteFile = new File(toDirectory, name);
                           fileFailed: {
                              // With the source file present, it is opened as a possibly encrypted
                              // stream; without it, the else branch can only recover an already
                              // staged copy.
                              if (localFile.exists()) {
                                 EncryptedFileInputStream inputStream = null;
                                 try {
                                    // If the constructor throws, the file can't be read and
                                    // fails (a plain file opens, as not encrypted).
                                    inputStream = new EncryptedFileInputStream(localFile);
                                 } catch (Throwable error) {
                                    break fileFailed;
                                 }

                                 try {
                                 EncryptedFileHeader header;
                                 // Only a header marked encrypted is decrypted; otherwise the
                                 // source is treated as plain, and only a non-empty staged copy is
                                 // moved into place.
                                 if (inputStream != null && (header = inputStream.header).encrypted) {
                                    CommonUtilKt.logDebug("DecryptUpdateVc", "inputStream encrypted");
                                    // A staged file already present must be deleted before
                                    // writing; if deletion fails, the file fails, which stops this
                                    // asset.
                                    if (remoteFile.exists() && !remoteFile.delete()) {
                                       CommonUtilKt.logDebug("DecryptUpdateVc", "input encrypted, but remote file can not delete");
                                    } else {
                                       FileOutputStream stream = null;
                                       try {
                                          // header.fileSize is the total passed with each
                                          // byte-progress update.
                                          long totalLength = header.fileSize;
                                          stream = new FileOutputStream(remoteFile);
                                          // Copies in 128 KiB chunks (131072 bytes) until read
                                          // returns 0 or less; each pass launches a progress task
                                          // with the running count and the total.
                                          byte[] buffer = new byte[131072];
                                          long written = 0L;
                                          boolean finished = false;
                                          do {
                                             int read = inputStream.read(buffer);
                                             if (read > 0) {
                                                stream.write(buffer, 0, read);
                                             } else {
                                                finished = true;
                                             }

                                             written += (long) read;
                                             ThreadLocal copyBlocking = BlockingDispatcher.inRunBlocking;
                                             SelectionScope.launch(new SelectionScope(), new DecryptBytesProgressTask(progressUpdateTask, progress, written, totalLength, null));
                                          } while (!finished);

                                          // A missing or empty staged file after the copy counts
                                          // as failure even if no exception was thrown.
                                          if (!remoteFile.exists() || remoteFile.length() == 0L) {
                                             CommonUtilKt.logDebug("DecryptUpdateVc", "decryptOneFile remoteFile error exists:" + remoteFile.exists() + " length:" + remoteFile.length());
                                             break fileFailed;
                                          }
                                       } catch (Throwable error) {
                                          ViewUtils.logMessage("decryptOneFile error ", CommonUtilKt.describeThrowable(error), "DecryptUpdateVc");
                                          break fileFailed;
                                       } finally {
                                          if (stream != null) {
                                             try {
                                                stream.close();
                                             } catch (Throwable ignored) {
                                             }
                                          }
                                       }

                                       // Moves the decrypted copy to the source file's path;
                                       // success marks the file done, and a failed rename falls
                                       // out of fileFailed.
                                       if (remoteFile.renameTo(localFile)) {
                                          break fileDone;
                                       }

                                       CommonUtilKt.logDebug("DecryptUpdateVc", "after decryptOneFile, remoteFile can not rename");
                                    }
                                 } else {
                                    CommonUtilKt.logDebug("DecryptUpdateVc", "inputStream null " + (inputStream == null) + " or not encrypted " + String.valueOf(inputStream != null ? Boolean.valueOf(inputStream.header.encrypted) : null));
                                    // With no usable staged copy, the plain source stays as it is
                                    // and the file counts as done.
                                    if (!remoteFile.exists() || remoteFile.length() == 0L) {
                                       break fileDone;
                                    }

                                    CommonUtilKt.logDebug("DecryptUpdateVc", "remoteFile exist and has length");
                                    if (remoteFile.renameTo(localFile)) {
                                       break fileDone;
                                    }

                                    CommonUtilKt.logDebug("DecryptUpdateVc", "remoteFile can not rename");
                                 }
                                 } finally {
                                    // Runs on every exit, including the labelled breaks, so the
                                    // input stream is closed before the next file is opened.
                                    if (inputStream != null) {
                                       try {
                                          inputStream.close();
                                       } catch (Throwable ignored) {
                                       }
                                    }
                                 }
                              } else {
                                 CommonUtilKt.logDebug("DecryptUpdateVc", "localFile not exists");
                                 // A non-empty staged copy stands in for the missing source by
                                 // being renamed to its path; otherwise the file fails.
                                 if (remoteFile.exists() && remoteFile.length() != 0L) {
                                    CommonUtilKt.logDebug("DecryptUpdateVc", "remoteFile exist and has length");
                                    if (remoteFile.renameTo(localFile)) {
                                       break fileDone;
                                    }

                                    CommonUtilKt.logDebug("DecryptUpdateVc", "remoteFile can not rename");
                                 } else {
                                    CommonUtilKt.logDebug("DecryptUpdateVc", "localFile not exists and remote file also problem exists: " + remoteFile.exists() + " length: " + remoteFile.length());
                                 }
                              }
                           }

                           // Reached only by leaving fileFailed: the asset is marked failed and
                           // its remaining files are skipped, so they add no progress.
                           isOkay = false;
                           break;
                        }
                     }

                     // Runs after each handled file and reports the new fraction to the alert.
                     progress.element += singleStep;
                     ThreadLocal stepBlocking = BlockingDispatcher.inRunBlocking;
                     SelectionScope.launch(new SelectionScope(), new DecryptStepProgressTask(progressUpdateTask, progress, null, 0));
                  }

                  // Only an asset whose files were all handled is unmarked, through
                  // UnmarkAssetTask mode 4 with an AlbumIdHolder built from sizeBytes, launched on
                  // the work scope.
                  if (isOkay) {
                     VaultBloc appScope = AppScope.scope;
                     AlbumIdHolder albumId = new AlbumIdHolder(asset.sizeBytes);
                     CommonUtilKt.launchIn(BlockingDispatcher.workScope, new UnmarkAssetTask(4, albumId));
                  }

                  // Once any asset fails, succeeded stays false for the rest of the loop.
                  if (!succeeded || !isOkay) {
                     succeeded = false;
                  }
               } else {
                  VaultBloc appScope = AppScope.scope;
                  AlbumIdHolder albumId = new AlbumIdHolder(asset.sizeBytes);
                  CommonUtilKt.launchIn(BlockingDispatcher.workScope, new UnmarkAssetTask(4, albumId));
               }

               ++decryptIndex;
            }

            if (succeeded) {
               SharedPreferences prefs = AppPrefs.prefs;
               app.prefs.AppPrefs.setDecryptConfirmed();
            }

            SharedPreferences prefs = AppPrefs.prefs;
            app.prefs.AppPrefs.setDecryptConfirmed();
            ThreadLocal inRunBlocking = BlockingDispatcher.inRunBlocking;
            // Starts the mode 0 body (session-first constructor), which switches the alert to Done
            // with an OK button; it runs whether or not every asset succeeded.
            SelectionScope.launch(new SelectionScope(), new DecryptJob(session, owner, null));
            return unit;
         }
      }
   }

   /**
    * The session-first argument order selects mode 0, the completion body.
    */
   public DecryptJob(AlertViewController session, DataUpdater owner, kotlin.coroutines.Continuation completion) {
      super(2, completion);
      this.mode = 0;
      this.session = session;
      this.owner = owner;
   }
}
