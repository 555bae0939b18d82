// RepositoryHolder's library internals, which the minifier merged into it and which nothing in the
// program calls: zxing's QR decoder (decodeQrMatrix, decodeWithMirrorRetry), the ad SDK's load task
// and native ad view (startAdLoad, setMediaContent), Crashlytics' settings (parseSettings,
// readCachedSettings), the measurement SDK (executeStatement, onResult, onUploadResponse, the app
// set id continuation), a work queue flush (finishPending), a log sink fan-out (onLog), Glide's
// stream reader and local Uri fetcher (readUInt16, readByte, build), metadata-extractor's WebP
// chunks (parseMetadata) and a provided value (createResult). The program creates RepositoryHolder
// for kind 0 (the DAO's queries), 10/25 (okhttp callbacks), 14 (the differ's observer) and 18 (the
// web server) only. Moved here unchanged from RepositoryHolder.java with the imports the rest no
// longer uses; this file stays out of the build (see the README).
package app.vault2;

import app.ui.BoundedPosition;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import android.content.ContentResolver;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.WindowManager;
import cn.evnemex.pv.database.VaultDatabase;
import com.bumptech.glide.load.resource.bitmap.DefaultImageHeaderParser;
import com.drew.metadata.Metadata;
import com.drew.metadata.exif.ExifReader;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.internal.ads.gs_2;
import com.google.android.gms.internal.ads.iq_2;
import com.google.android.gms.internal.ads.k81;
import com.google.android.gms.internal.ads.kt1;
import com.google.android.gms.internal.ads.l70;
import com.google.android.gms.internal.ads.AdsFlags;
import com.google.android.gms.internal.ads.AdsSwitches;
import com.google.android.gms.internal.ads.zl_2;
import com.google.android.gms.internal.ads.zm1;
import com.google.android.gms.internal.measurement.d3;
import com.google.zxing.ChecksumException;
import com.google.zxing.FormatException;
import com.google.zxing.common.reedsolomon.ReedSolomonException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import app.ui3.Localizer;
import org.json.JSONException;
import org.json.JSONObject;
import work.DatabaseHolder;
import work.PendingQueue;
import prefs.TimestampField;
import app.analytics.AppContext;
import app.analytics.AppMeasurementContext;
import app.analytics.DiagnosticLogger;
import app.analytics.EventManager;
import analytics.MeasurementDatabase;
import analytics.NetworkMonitor;
import analytics.ReportTask;

class RepositoryHolderLibraryCases {
    public Object target;

    /**
     * Both flags must be true for the load task to go to the background executor. Otherwise the
     * other path is taken directly within this call.
     */
    public static void startAdLoad(Context context, admodel.AdContext adContext, admodel.AdRequest adRequest, app.messaging.MessageHandler messageHandler) {
        AdsFlags.loadOverrides(context);
        if (((Boolean) AdsSwitches.j.value()).booleanValue() && ((Boolean) gi.AdsSettings.flags.store.get(AdsFlags.tc)).booleanValue()) {
            adutil.AdExecutors.backgroundExecutor.execute(new adtasks.AdLoadTask(context, adContext, adRequest, messageHandler, 6));
        } else {
            (new gs_2(context, adContext, adRequest.internalRequest, 0)).p(messageHandler);
        }
    }

    /**
     * Decodes one QR symbol: unmask, read codewords, split them into blocks, correct each block,
     * then parse the bit stream. Structural problems throw FormatException; a block that cannot be
     * corrected throws ChecksumException.
     */
    public decoding.DecodeOutcome decodeQrMatrix(com.bumptech.glide.manager.q_2 qrState, Map map) throws ChecksumException, FormatException {
        qrdecoder.Version version = qrState.r();
        qrdecoder.ErrorCorrectionLevel ecLevel = qrState.q().errorCorrectionLevel;

        /* Step 1: unmask data modules */
        qrdecoder.FormatInformation formatInformation = qrState.q();
        qrdecoder.Version version2 = qrState.r();
        // The mask index comes from the format information and must be below
        // MaskPattern.values().length.
        qrdecoder.MaskPattern maskPattern = qrdecoder.MaskPattern.values()[formatInformation.dataMask];
        qrcommon.BitMatrix bitMatrix = (qrcommon.BitMatrix) qrState.b;
        int dimension = bitMatrix.height;
        maskPattern.getClass();
        // Unmasking flips modules in place, so the caller's matrix stays changed after this method
        // returns or throws.
        for (int y = 0; y < dimension; y++) {
            for (int x = 0; x < dimension; x++) {
                if (maskPattern.isMasked(y, x)) {
                    bitMatrix.flip(x, y);
                }
            }
        }

        /* Step 2: build function-pattern reserved module map */
        int size = version2.versionNumber * 4 + 17;
        int numCodewords = version2.totalCodewords;
        qrcommon.BitMatrix functionMatrix = new qrcommon.BitMatrix(size, size);

        // The 9x9 and 8x9 regions also cover the format information modules beside each finder, so
        // those bits are never read as data.
        functionMatrix.setRegion(0, 0, 9, 9); // top-left finder + separator
        int rightStart = size - 8;
        functionMatrix.setRegion(rightStart, 0, 8, 9); // top-right finder + separator
        functionMatrix.setRegion(0, rightStart, 9, 8); // bottom-left finder + separator

        int[] alignment = version2.alignmentPatternCenters;
        int numAlignment = alignment.length;
        // Alignment patterns sit at every pair of listed centers except the three that would
        // overlap a finder: first/first, first/last and last/first. Each is 5x5, starting two
        // modules before its center. Version 1 lists no centers, so nothing is marked.
        for (int ai = 0; ai < numAlignment; ai++) {
            int aiy = alignment[ai] - 2;
            for (int aj = 0; aj < numAlignment; aj++) {
                if ((ai == 0 && (aj == 0 || aj == numAlignment - 1)) || (ai == numAlignment - 1 && aj == 0)) {
                    continue;
                }
                functionMatrix.setRegion(alignment[aj] - 2, aiy, 5, 5);
            }
        }

        // Timing patterns run along row and column 6 between the separators; for size 21 each
        // covers 4 modules (21 - 17).
        functionMatrix.setRegion(6, 9, 1, size - 17); // timing pattern (vertical)
        functionMatrix.setRegion(9, 6, size - 17, 1); // timing pattern (horizontal)
        // Version information blocks exist only from version 7 upward.
        if (version2.versionNumber > 6) {
            functionMatrix.setRegion(size - 11, 0, 3, 6); // version info
            functionMatrix.setRegion(0, size - 11, 6, 3); // version info
        }

        /* Step 3: read zigzag data codewords */
        byte[] codewords = new byte[numCodewords];
        {
            int readRow = dimension - 1;
            int readColumn = dimension - 1;
            boolean rightToLeft = true;
            int readBit = 0;
            int currentByte = 0;
            int byteIndex = 0;

            // Strips are two modules wide and are consumed from the right edge to the left.
            // readRow is the right-hand column of the current strip (col = readRow - bitOffset).
            // When it reaches 6 it moves to 5, so the vertical timing column is never read and
            // that strip covers columns 5 and 4.
            while (readRow > 0) {
                if (readRow == 6) {
                    readRow--;
                }
                for (int step = 0; step < dimension; step++) {
                    // Direction alternates per strip: bottom to top while rightToLeft is true, top
                    // to bottom otherwise.
                    int row = rightToLeft ? readColumn - step : step;
                    for (int bitOffset = 0; bitOffset < 2; bitOffset++) {
                        int col = readRow - bitOffset;
                        // Only modules outside the reserved map carry data. Within each row the
                        // right column is read before the left.
                        if (!functionMatrix.get(col, row)) {
                            readBit++;
                            // Bits are packed most significant first. Leftover bits that never
                            // complete a byte are discarded.
                            currentByte <<= 1;
                            if (bitMatrix.get(col, row)) {
                                currentByte |= 1;
                            }
                            if (readBit == 8) {
                                codewords[byteIndex] = (byte) currentByte;
                                byteIndex++;
                                readBit = 0;
                                currentByte = 0;
                            }
                        }
                    }
                }
                rightToLeft = !rightToLeft;
                readRow -= 2;
            }

            // A count that differs from the version's codeword total means the grid does not match
            // the version it claims.
            if (byteIndex != numCodewords) {
                throw FormatException.getFormatInstance();
            }
            // version and version2 both come from qrState.r(). This keeps the block table used
            // below consistent with the count just read.
            if (numCodewords != version.totalCodewords) {
                throw new IllegalArgumentException();
            }
        }

        /* Step 4: deinterleave into data blocks */
        sync.UploadCompletion ecBlockGroup = version.ecBlocks[ecLevel.ordinal()];
        // upperBound is used as the number of blocks in a group, and position as the data
        // codewords per block in that group.
        BoundedPosition[] blockSizeSpecs = (BoundedPosition[]) ecBlockGroup.ecBlocks;
        int ecCodewordsPerBlock = ecBlockGroup.ecCodewordsPerBlock;
        int totalBlocks = 0;
        for (BoundedPosition spec : blockSizeSpecs) {
            totalBlocks += spec.upperBound;
        }

        qrblocks.DataBlock[] dataBlocks = new qrblocks.DataBlock[totalBlocks];
        {
            int blockIdx = 0;
            for (BoundedPosition spec : blockSizeSpecs) {
                for (int n = 0; n < spec.upperBound; n++) {
                    int dataCapacity = spec.position;
                    int totalLen = dataCapacity + ecCodewordsPerBlock;
                    dataBlocks[blockIdx] = new qrblocks.DataBlock(dataCapacity, new byte[totalLen]);
                    blockIdx++;
                }
            }
        }
        // Taken from block 0, so block 0 must be one of the shortest blocks. This count is the
        // number of full round-robin passes over all blocks.
        int totalDataCodewords = dataBlocks[0].codewords.length - ecCodewordsPerBlock;

        /* Find where the longer blocks (one more data byte) start */
        int shortBlockThreshold = totalBlocks - 1;
        while (shortBlockThreshold >= 0 && dataBlocks[shortBlockThreshold].codewords.length != totalDataCodewords + ecCodewordsPerBlock) {
            shortBlockThreshold--;
        }
        shortBlockThreshold++;

        /* Deinterleave data codewords round-robin */
        int srcIdx = 0;
        // Codewords are interleaved one per block in turn. For data lengths 15, 15, 16, 16 this
        // loop consumes 60 bytes, the next loop 2 more, and the EC loop 104 (4 blocks of 26).
        for (int colData = 0; colData < totalDataCodewords; colData++) {
            for (int j = 0; j < totalBlocks; j++) {
                dataBlocks[j].codewords[colData] = codewords[srcIdx];
                srcIdx++;
            }
        }
        /* Long blocks get one extra data codeword */
        for (int j = shortBlockThreshold; j < totalBlocks; j++) {
            dataBlocks[j].codewords[totalDataCodewords] = codewords[srcIdx];
            srcIdx++;
        }
        /* Deinterleave EC codewords */
        int totalBlockLen = dataBlocks[0].codewords.length;
        for (int colData = totalDataCodewords; colData < totalBlockLen; colData++) {
            for (int j = 0; j < totalBlocks; j++) {
                // Long blocks hold one more data codeword, so their EC bytes start one position
                // later. With data lengths 15, 15, 16, 16 the first EC byte goes to index 15 in
                // blocks 0 and 1 and to index 16 in blocks 2 and 3.
                int idx = j < shortBlockThreshold ? colData : colData + 1;
                dataBlocks[j].codewords[idx] = codewords[srcIdx];
                srcIdx++;
            }
        }

        /* Step 5: count total result bytes */
        int totalResultBytes = 0;
        for (int j = 0; j < totalBlocks; j++) {
            totalResultBytes += dataBlocks[j].numDataCodewords;
        }
        byte[] resultCodewords = new byte[totalResultBytes];
        int resultIdx = 0;

        /* Step 6: Reed-Solomon error correction per block */
        for (int b = 0; b < totalBlocks; b++) {
            qrblocks.DataBlock block = dataBlocks[b];
            byte[] blockBytes = block.codewords;
            int blockDataLen = block.numDataCodewords;

            /* Convert signed bytes to unsigned ints for RS decoder */
            int[] intBlock = new int[blockBytes.length];
            for (int k = 0; k < intBlock.length; k++) {
                intBlock[k] = blockBytes[k] & 0xff;
            }

            /* Reed-Solomon correction */
            app.dispatch.TokenStore rsDecoder = (app.dispatch.TokenStore) this.target;
            try {
                // The first argument is the number of EC codewords in the block. Correction is
                // done in place on intBlock, and only the data part is copied back.
                rsDecoder.correctErrors(intBlock.length - blockDataLen, intBlock);
            } catch (ReedSolomonException e) {
                throw ChecksumException.getChecksumInstance();
            }

            /* Convert back to signed bytes */
            for (int k = 0; k < blockDataLen; k++) {
                blockBytes[k] = (byte) intBlock[k];
            }

            /* Copy data portion to result buffer */
            for (int k = 0; k < blockDataLen; k++) {
                resultCodewords[resultIdx] = blockBytes[k];
                resultIdx++;
            }
        }

        /* Step 7: decode bit stream */
        char[] iso88591Default = qrdecoder.DecodedBitStreamParser.ALPHANUMERIC_CHARS;
        bitio.BitSource bitSource = new bitio.BitSource(resultCodewords, 2, false);
        StringBuilder resultBuilder = new StringBuilder(50);
        ArrayList<Object> byteSegments = new ArrayList<>(1);
        qrcommon.CharacterSetECI eciCharset = null;
        boolean fnc1Mode = false;
        int symbolNumber = -1;
        int symbolCount = -1;

        try {
            qrdecoder.Mode mode;
            do {
                // Fewer than 4 bits left counts as end of data, so a stream without an explicit
                // terminator still ends.
                if (bitSource.available() < 4) {
                    mode = qrdecoder.Mode.TERMINATOR;
                } else {
                    int modeBits = bitSource.readBits(4);
                    if (modeBits == 0) {
                        mode = qrdecoder.Mode.TERMINATOR;
                    } else if (modeBits == 1) {
                        mode = qrdecoder.Mode.NUMERIC;
                    } else if (modeBits == 2) {
                        mode = qrdecoder.Mode.ALPHANUMERIC;
                    } else if (modeBits == 3) {
                        mode = qrdecoder.Mode.STRUCTURED_APPEND;
                    } else if (modeBits == 4) {
                        mode = qrdecoder.Mode.BYTE;
                    } else if (modeBits == 5) {
                        mode = qrdecoder.Mode.FNC1_FIRST_POSITION;
                    } else if (modeBits == 7) {
                        mode = qrdecoder.Mode.ECI;
                    } else if (modeBits == 8) {
                        mode = qrdecoder.Mode.KANJI;
                    } else if (modeBits == 9) {
                        mode = qrdecoder.Mode.FNC1_SECOND_POSITION;
                    } else if (modeBits == 13) {
                        mode = qrdecoder.Mode.HANZI;
                    } else {
                        throw new IllegalArgumentException();
                    }
                }

                if (mode == qrdecoder.Mode.TERMINATOR) {
                    break;
                } else if (mode == qrdecoder.Mode.FNC1_FIRST_POSITION || mode == qrdecoder.Mode.FNC1_SECOND_POSITION) {
                    fnc1Mode = true;
                } else if (mode == qrdecoder.Mode.STRUCTURED_APPEND) {
                    if (bitSource.available() < 16) {
                        throw FormatException.getFormatInstance();
                    }
                    // Both stay -1 unless a structured-append header is present.
                    symbolCount = bitSource.readBits(8);
                    symbolNumber = bitSource.readBits(8);
                } else if (mode == qrdecoder.Mode.ECI) {
                    int eciValue = bitSource.readBits(8);
                    int eciDesignator;
                    // The ECI designator takes one, two or three bytes, chosen by its leading
                    // bits: 0 gives 7 bits, 10 gives 14 bits, 110 gives 21 bits. For example, 0x81
                    // followed by 0x23 gives (0x01 << 8) | 0x23 = 291.
                    if ((eciValue & 0x80) == 0) {
                        eciDesignator = eciValue & 0x7f;
                    } else if ((eciValue & 0xc0) == 128) {
                        eciDesignator = bitSource.readBits(8) | ((eciValue & 0x3f) << 8);
                    } else {
                        if ((eciValue & 0xe0) != 192) {
                            throw FormatException.getFormatInstance();
                        }
                        eciDesignator = bitSource.readBits(16) | ((eciValue & 0x1f) << 16);
                    }
                    // The charset stays in effect for every later byte segment. An unknown
                    // designator is a format error.
                    eciCharset = qrcommon.CharacterSetECI.getCharacterSetECIByValue(eciDesignator);
                    if (eciCharset == null) {
                        throw FormatException.getFormatInstance();
                    }
                } else if (mode == qrdecoder.Mode.HANZI) {
                    int subset = bitSource.readBits(4);
                    int charCount = bitSource.readBits(mode.getCharacterCountBits(version));
                    if (subset == 1) {
                        qrdecoder.DecodedBitStreamParser.decodeHanziSegment(bitSource, resultBuilder, charCount);
                    }
                } else {
                    // The width of the character count field depends on both the mode and the
                    // version.
                    int charCount = bitSource.readBits(mode.getCharacterCountBits(version));
                    if (mode == qrdecoder.Mode.NUMERIC) {
                        qrdecoder.DecodedBitStreamParser.decodeNumericSegment(bitSource, resultBuilder, charCount);
                    } else if (mode == qrdecoder.Mode.ALPHANUMERIC) {
                        qrdecoder.DecodedBitStreamParser.decodeAlphanumericSegment(bitSource, resultBuilder, charCount, fnc1Mode);
                    } else if (mode == qrdecoder.Mode.BYTE) {
                        qrdecoder.DecodedBitStreamParser.decodeByteSegment(bitSource, resultBuilder, charCount, eciCharset, byteSegments, map);
                    } else if (mode == qrdecoder.Mode.KANJI) {
                        qrdecoder.DecodedBitStreamParser.decodeKanjiSegment(bitSource, resultBuilder, charCount);
                    } else {
                        throw FormatException.getFormatInstance();
                    }
                }
            } while (mode != qrdecoder.Mode.TERMINATOR);
        } catch (IllegalArgumentException e2) {
            throw FormatException.getFormatInstance();
        }

        String resultString = resultBuilder.toString();
        // Null rather than an empty list when no byte segment was decoded.
        ArrayList segList = byteSegments.isEmpty() ? null : byteSegments;
        String ecLevelName = ecLevel.toString();
        return new decoding.DecodeOutcome(resultCodewords, resultString, segList, ecLevelName, symbolCount, symbolNumber);
    }

    /**
     * Tries the matrix as read and, if that fails, its mirror image along the diagonal.
     */
    public decoding.DecodeOutcome decodeWithMirrorRetry(qrcommon.BitMatrix bitMatrix, Map map) throws FormatException, ChecksumException {
        com.bumptech.glide.manager.q_2 qrState = new com.bumptech.glide.manager.q_2();
        int dimension = bitMatrix.height;

        // Symbol sizes are 4 * version + 17, which always leaves remainder 1 when divided by 4:
        // 21, 25, 29 and so on. Any other size is rejected without a decode attempt.
        if (dimension >= 21 && (dimension & 3) == 1) {
            qrState.b = bitMatrix;
            // The first attempt's exception is kept so that callers see it, not the mirrored
            // attempt's, if both fail.
            FormatException formatException = null;
            ChecksumException checksumException = null;
            try {
                return this.decodeQrMatrix(qrState, map);
            } catch (FormatException fe) {
                formatException = fe;
            } catch (ChecksumException ce) {
                checksumException = ce;
            }

            try {
                qrState.s();
                qrState.c = null;
                qrState.d = null;
                qrState.a = true;
                qrState.r();
                qrState.q();
                qrcommon.BitMatrix matrix = (qrcommon.BitMatrix) qrState.b;
                // Mirror the matrix along its diagonal
                for (int x = 0; x < matrix.width; x++) {
                    for (int y = x + 1; y < matrix.height; y++) {
                        if (matrix.get(x, y) != matrix.get(y, x)) {
                            matrix.flip(y, x);
                            matrix.flip(x, y);
                        }
                    }
                }

                decoding.DecodeOutcome decodeOutcome = this.decodeQrMatrix(qrState, map);
                // Marks results that decoded only after mirroring.
                decodeOutcome.extra = new qrdecoder.QrDecodingMeta();
                return decodeOutcome;
            } catch (FormatException | ChecksumException ex) {
                // The second try is reached only after the first threw, so one saved exception is
                // always set and it is the one rethrown.
                if (formatException != null) {
                    throw formatException;
                } else if (checksumException != null) {
                    throw checksumException;
                } else {
                    throw ex;
                }
            }
        } else {
            throw FormatException.getFormatInstance();
        }
    }

    /**
     * finishing is already true while either flush runs. An empty pendingItems flushes only the
     * queue; otherwise flushAll handles the rest.
     */
    public void finishPending() {
        DatabaseHolder dbHolder = (DatabaseHolder) this.target;
        dbHolder.finishing = true;
        if (dbHolder.pendingItems.isEmpty()) {
            PendingQueue pendingQueue = dbHolder.pendingQueue;
            pendingQueue.getClass();
            pendingQueue.flush();
        } else {
            dbHolder.flushAll();
        }
    }

    public crashsettings.Settings parseSettings(JSONObject json) throws JSONException {
        crashsettings.SettingsJsonTransform transform;
        int version;
        // A missing or non-integer settings_version throws JSONException. Only version 3 has its
        // own transform; every other value logs and falls back to default values.
        switch (version = json.getInt("settings_version")) {
            case 3:
                transform = new transforms.SettingsV3Transform();
                break;
            default:
                Log.e("FirebaseCrashlytics", "Could not determine SettingsJsonTransform for settings version " + version + ". Using default settings values.", null);
                transform = new fallback.FallbackSettingsTransform(7);
                break;
        }
        return transform.buildFromJson((converters.AlbumConverters) this.target, json);
    }

    /**
     * Returns null when the cache file is missing or cannot be read or parsed. Errors are logged,
     * not thrown.
     */
    public JSONObject readCachedSettings() {
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Checking for cached settings...", null);
        }
        FileInputStream fileStream = null;
        JSONObject readJson = null;
        try {
            File settingsFile = (File) this.target;
            if (!settingsFile.exists()) {
                if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                    Log.v("FirebaseCrashlytics", "Settings file does not exist.", null);
                }
            } else {
                fileStream = new FileInputStream(settingsFile);
                String rawJson = fileio.FileUtils.readStream(fileStream);
                readJson = new JSONObject(rawJson);
            }
        } catch (Exception ex) {
            Log.e("FirebaseCrashlytics", "Failed to fetch cached settings", ex);
        } finally {
            // Also runs when the file did not exist, in which case fileStream is still null.
            fileio.FileUtils.closeOrLog(fileStream, "Error while closing settings cache file.");
        }
        return readJson;
    }

    /**
     * id is 1-based. 1 selects trackingEvents; 2 the app, error or device events; 4
     * lifecycleEvents; 5 the layout, timing or input events. 3 and any other value fall to
     * systemEvents.
     */
    public void executeStatement(int id, String token, List arguments, boolean isAutotrack, boolean isError) {
        AppMeasurementContext context = (AppMeasurementContext) ((ReportTask) this.target).context;
        iq_2 statement;
        switch (id - 1) {
            case 1: {
                // isAutotrack takes precedence over isError.
                if (!isAutotrack) {
                    if (!isError) {
                        DiagnosticLogger logger = context.logger;
                        AppMeasurementContext.requireInitialized(logger);
                        statement = logger.appEvents;
                    } else {
                        DiagnosticLogger logger = context.logger;
                        AppMeasurementContext.requireInitialized(logger);
                        statement = logger.errorEvents;
                    }
                } else {
                    DiagnosticLogger logger = context.logger;
                    AppMeasurementContext.requireInitialized(logger);
                    statement = logger.deviceEvents;
                }
                break;
            }
            case 0: {
                DiagnosticLogger logger = context.logger;
                AppMeasurementContext.requireInitialized(logger);
                statement = logger.trackingEvents;
                break;
            }
            case 3: {
                DiagnosticLogger logger = context.logger;
                AppMeasurementContext.requireInitialized(logger);
                statement = logger.lifecycleEvents;
                break;
            }
            case 4: {
                if (!isAutotrack) {
                    if (!isError) {
                        DiagnosticLogger logger = context.logger;
                        AppMeasurementContext.requireInitialized(logger);
                        statement = logger.layoutEvents;
                    } else {
                        DiagnosticLogger logger = context.logger;
                        AppMeasurementContext.requireInitialized(logger);
                        statement = logger.timingEvents;
                    }
                } else {
                    DiagnosticLogger logger = context.logger;
                    AppMeasurementContext.requireInitialized(logger);
                    statement = logger.inputEvents;
                }
                break;
            }
            default: {
                DiagnosticLogger logger = context.logger;
                AppMeasurementContext.requireInitialized(logger);
                statement = logger.systemEvents;
                break;
            }
        }

        // One to three arguments are passed on. With none, or more than three, only token is
        // passed and the arguments are dropped. i takes token first; g and h take it last.
        switch (arguments.size()) {
            case 1:
                statement.g(arguments.get(0), token);
                return;
            case 2:
                statement.h(arguments.get(0), arguments.get(1), token);
                return;
            case 3:
                statement.i(token, arguments.get(0), arguments.get(1), arguments.get(2));
                return;
            default:
                statement.f(token);
        }
    }

    /**
     * Does nothing without a delegate. MediaContent passes its content on, null clears it, and any
     * other type is only logged. RemoteException is logged, not thrown.
     */
    public void setMediaContent(admodel.MediaContentSource mediaContentSource) {
        zl_2 delegate = ((NativeAdView) this.target).b;
        if (delegate == null) {
            return;
        }
        try {
            if (mediaContentSource instanceof adclient.MediaContent) {
                delegate.F3(((adclient.MediaContent) mediaContentSource).content);
                return;
            }
            if (mediaContentSource == null) {
                delegate.F3(null);
                return;
            }
            adlog.AdLog.info("Use MediaContent provided by NativeAd.getMediaContent");
        } catch (RemoteException e) {
            adlog.AdLog.error("Unable to call setMediaContent on delegate", e);
        }
    }

    /**
     * Big-endian: bytes 0x12 then 0x34 give 0x1234 (4660). readByte returns 0..255, so no sign
     * bits spread into the high byte.
     */
    @Override
    public int readUInt16() throws IOException {
        int byte1 = this.readByte();
        int byte2 = this.readByte();
        return (byte1 << 8) | byte2;
    }

    /**
     * Any non-empty errorMessage is rejected. Otherwise the bundle is logged as an "_err" event
     * with origin "auto" at the current wall-clock time.
     */
    @Override
    public void onResult(Bundle bundle, String errorMessage) {
        EventManager eventManager = (EventManager) this.target;
        if (!TextUtils.isEmpty(errorMessage)) {
            throw new IllegalStateException("Unexpected call on client side");
        }
        ((AppMeasurementContext) eventManager.context).clock.getClass();
        eventManager.logEventInternal("auto", "_err", bundle, true, true, System.currentTimeMillis());
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onLog(int level, String tag, String message) {
        // Listeners are called in array order, and one that throws stops the rest from being
        // called.
        for (logsink.Listener l : (logsink.Listener[]) this.target) {
            l.onLog(level, tag, message);
        }
    }

    /**
     * Successful and canceled results pass through unchanged, as do failures that are not
     * ApiException or carry an unlisted status code.
     */
    @Override
    public Object continueWith(tasks.SettingsResult result) {
        tasks.SettingsResult task = result;

        d3 client = (d3) this.target;
        if (!task.isSuccessful() && !task.canceled) {
            Exception e = task.getException();

            if (e instanceof ApiException) {
                int statusCode = ((ApiException) e).a.a;

                switch (statusCode) {
                    case 43000:
                        return com.bumptech.glide.d_2.v(new Exception("Failed to get app set ID due to an internal error. Please try again later."));
                    case 43001:
                    case 43002:
                    case 43003:
                    // These codes retry once through the fallback client, whose result replaces
                    // the original.
                    case 17:
                        anchors.ConstraintAnchors fallbackClient = (anchors.ConstraintAnchors) client.b;
                        task = fallbackClient.requestAppSetId();
                        break;
                    case 15:
                        return com.bumptech.glide.d_2.v(new Exception("The operation to get app set ID timed out. Please try again later."));
                }
            }
        }

        return task;
    }

    /**
     * Must run on the worker thread. The pending row ids are taken and cleared at the start, so
     * each batch is handled by one response; the list must not be null.
     */
    @Override
    public void onUploadResponse(String url, int responseCode, Throwable error, byte[] response, Map headers) {
        AppContext appContext = (AppContext) this.target;
        appContext.worker().checkOnWorkerThread();
        appContext.verifyState();
        try {
            if (response == null) {
                // A null body is treated as empty, so the size logged below is 0.
                response = new byte[0];
            }
            ArrayList rowIds = appContext.pendingUploadRowIds;
            kotlin.jvm.internal.Intrinsics.checkNotNull(rowIds);
            appContext.pendingUploadRowIds = null;
            // Only 200 and 204 with no error count as success. Any other code, including other 2xx
            // codes, takes the retry path below.
            if ((responseCode == 200 || responseCode == 204) && error == null) {
                try {
                    // The success timestamps and the next schedule are set before the queue rows
                    // are deleted, so they stay even if deletion fails.
                    TimestampField lastUpload = appContext.uploadState.lastUploadTime;
                    appContext.clock().getClass();
                    lastUpload.set(System.currentTimeMillis());
                    appContext.uploadState.lastFailedUploadTime.set(0L);
                    appContext.scheduleUpload();
                    appContext.logger().lifecycleEvents.h(responseCode, response.length, "Successful upload. Got network response. code, size");
                    MeasurementDatabase db = appContext.database;
                    AppContext.ensureInitialized(db);
                    db.beginTransaction();
                    try {
                        for (Long rowId : (ArrayList<Long>) rowIds) {
                            try {
                                MeasurementDatabase queueDb = appContext.database;
                                AppContext.ensureInitialized(queueDb);
                                long queueRowId = rowId;
                                queueDb.assertOnWorkerThread();
                                queueDb.assertInitialized();
                                SQLiteDatabase writeable = queueDb.getWritableDatabase();
                                String[] whereArgs = new String[]{String.valueOf(queueRowId)};
                                try {
                                    // Deleting anything other than exactly one row counts as a
                                    // failure.
                                    if (writeable.delete("queue", "rowid=?", whereArgs) != 1) {
                                        throw new SQLiteException("Deleted fewer rows from queue than expected");
                                    }
                                } catch (SQLiteException e) {
                                    DiagnosticLogger diagnosticLogger = ((AppMeasurementContext) queueDb.context).logger;
                                    AppMeasurementContext.requireInitialized(diagnosticLogger);
                                    diagnosticLogger.errorEvents.g(e, "Failed to delete a bundle in a queue table");
                                    throw e;
                                }
                            } catch (SQLiteException e) {
                                // Rows queued for retry may already be gone
                                ArrayList retryList = appContext.retryRowIds;
                                // An id not in retryRowIds rethrows. That skips
                                // setTransactionSuccessful, so every delete in the batch is rolled
                                // back.
                                if (retryList == null || !retryList.contains(rowId)) {
                                    throw e;
                                }
                            }
                        }
                        MeasurementDatabase successDb = appContext.database;
                        AppContext.ensureInitialized(successDb);
                        successDb.setTransactionSuccessful();
                    } finally {
                        MeasurementDatabase endDb = appContext.database;
                        AppContext.ensureInitialized(endDb);
                        endDb.endTransaction();
                    }

                    // Cleared only after the batch committed.
                    appContext.retryRowIds = null;
                    NetworkMonitor network = appContext.network;
                    AppContext.ensureInitialized(network);
                    if (network.isConnected() && appContext.hasMoreUploads()) {
                        appContext.uploadNext();
                    } else {
                        appContext.nextUploadTime = -1L;
                        appContext.scheduleUpload();
                    }
                    appContext.uploadDisabledTime = 0L;
                    return;
                } catch (SQLiteException e) {
                    appContext.logger().errorEvents.g(e, "Database error while trying to delete uploaded bundles");
                    appContext.clock().getClass();
                    appContext.uploadDisabledTime = SystemClock.elapsedRealtime();
                    appContext.logger().lifecycleEvents.g(appContext.uploadDisabledTime, "Disable upload, time");
                    return;
                }
            }
            appContext.logger().lifecycleEvents.h(responseCode, error, "Network upload failed. Will retry later. code, error");
            TimestampField lastFailure = appContext.uploadState.lastFailedUploadTime;
            appContext.clock().getClass();
            lastFailure.set(System.currentTimeMillis());
            // 503 and 429 also record a retry-after time on top of the failure time.
            if (responseCode == 503 || responseCode == 429) {
                TimestampField retryAfter = appContext.uploadState.lastRetryAfterTime;
                appContext.clock().getClass();
                retryAfter.set(System.currentTimeMillis());
            }
            MeasurementDatabase retryDb = appContext.database;
            AppContext.ensureInitialized(retryDb);
            // The failed batch stays in the queue, marked for a later retry.
            retryDb.markForRetry(rowIds);
            appContext.scheduleUpload();
        } finally {
            // Runs on every path, so uploading is cleared even when an exception escapes.
            appContext.uploading = false;
            appContext.onUploadFinished();
        }
    }

    @Override
    public com.bumptech.glide.load.data.e_2 build(Uri uri) {
        return new com.bumptech.glide.load.data.n_2(1, uri, (ContentResolver) this.target);
    }

    @Override
    public short readByte() throws IOException {
        // read() returns 0..255, or -1 at end of stream; end of stream becomes EndOfFileException
        // instead of a value.
        int b = ((InputStream) this.target).read();
        if (b == -1) {
            throw new DefaultImageHeaderParser.Reader.EndOfFileException();
        }

        return (short) b;
    }

    @Override
    public Object createResult() {
        requests.RequestParams params = (requests.RequestParams) this.target;
        return new results.ProvidedValue((providers.ValueProvider) params.provider, (app.ui.ObjectHolder) params.holder);
    }

    @Override
    public void parseMetadata(String type, byte[] data) {
        Metadata metadata = (Metadata) this.target;

        webp.WebpDirectory webpDir = new webp.WebpDirectory();
        webpDir.setDescriptor(new descriptors.LoopDescriptor(webpDir, 24));

        if (type.equals("EXIF")) {
            readers.ByteArrayReader reader = readers.ExifPreamble.class == null ? null : null;
        }
    }
}
