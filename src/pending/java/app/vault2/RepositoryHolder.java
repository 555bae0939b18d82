package app.vault2;

import app.ui.BoundedPosition;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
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

import cn.evnemex.pv.PVApplication;
import cn.evnemex.pv.database.VaultDatabase;

import com.bumptech.glide.load.resource.bitmap.DefaultImageHeaderParser;
import com.drew.metadata.Metadata;
import com.drew.metadata.exif.ExifReader;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.internal.ads.ep_2;
import com.google.android.gms.internal.ads.gs_2;
import com.google.android.gms.internal.ads.iq_2;
import com.google.android.gms.internal.ads.k81;
import com.google.android.gms.internal.ads.kt1;
import com.google.android.gms.internal.ads.l70;
import com.google.android.gms.internal.ads.m61;
import com.google.android.gms.internal.ads.pj_2;
import com.google.android.gms.internal.ads.pk_2;
import com.google.android.gms.internal.ads.zl_2;
import com.google.android.gms.internal.ads.zm1;
import com.google.android.gms.internal.measurement.d3;
import com.google.android.gms.internal.measurement.t_2;
import com.google.zxing.ChecksumException;
import com.google.zxing.FormatException;
import com.google.zxing.common.reedsolomon.ReedSolomonException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Inet4Address;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import app.ui3.CommonUtilKt;
import app.ui3.Localizer;

import org.json.JSONException;
import org.json.JSONObject;

import work.DatabaseHolder;
import work.PendingQueue;

import prefs.TimestampField;

import collection.adapter.AdapterBase;

import app.analytics.AppContext;
import app.analytics.AppMeasurementContext;
import app.analytics.BundleCallback;
import app.analytics.DiagnosticLogger;
import app.analytics.EventManager;
import analytics.MeasurementDatabase;
import analytics.NetworkMonitor;
import analytics.ReportTask;

/**
 * Each method casts target to the type it needs, so a holder works only for the methods that match
 * the object it was built with. Any other pairing fails with ClassCastException.
 */
public final class RepositoryHolder implements kotlin.jvm.functions.Function2, tasks.Reporter, m61, http.HttpCallback, com.bumptech.glide.load.model.ModelLoaderFactory, encoders.Encoder, loaders.ResourceDecoder, collection.adapter.AdapterDataObserver, sources.DataSource, transforms.Transformer, BundleCallback, analytics.ServiceHook, logsink.Listener, observers.Observer {
    /**
     * In this class only onFailure reads it.
     */
    public final int kind;
    /**
     * Not final: startServer and stopServer replace it.
     */
    public Object target;

    public RepositoryHolder(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /** The web server last started (startServer keeps it; stopServer leaves it for clean-up). */
    public Object routingServer;

    public static SqlIdentifier sortColumnFor(app.sortoptions.FileSortOrder sortOption) { return toSortKey(sortOption); }
    public static SqlIdentifier sortToIdentifier(app.sortoptions.FileSortOrder sortOption) { return toSortKey(sortOption); }
    public static SqlIdentifier toSortDescriptor(app.sortoptions.FileSortOrder sortOption) { return toSortKey(sortOption); }
    public static SqlIdentifier sortIdentifier(app.sortoptions.FileSortOrder sortOption) { return toSortKey(sortOption); }

    public void start(int port, kotlin.jvm.functions.Function3 callback) { startServer(port, callback); }
    public void stop() { stopServer(); }
    public void addRoute(app.server.Route route) { addHandler(route); }
    /**
     * The web server under the Nearby Drop channel's names (GarviToFragment): serve on the port
     * (send), the callback hears null once it listens or the failure; close stops it.
     */
    public void send(int port, kotlin.jvm.functions.Function1 callback) {
        startServer(port, (ip, usedPort, error) -> callback.invoke(error));
    }
    public void close() { stopServer(); }

    /** The web server's holder (ZalteRelServer: kind 18, no server started yet). */
    public RepositoryHolder(int kind, boolean started) {
        this.kind = kind;
    }

    /**
     * Both flags must be true for the load task to go to the background executor. Otherwise the
     * other path is taken directly within this call.
     */
    public static void startAdLoad(Context context, admodel.AdContext adContext, admodel.AdRequest adRequest, app.messaging.MessageHandler messageHandler) {
        pj_2.a(context);
        if (((Boolean) pk_2.j.v()).booleanValue() && ((Boolean) gi.AdsSettings.flags.store.get(pj_2.tc)).booleanValue()) {
            adutil.AdExecutors.backgroundExecutor.execute(new adtasks.AdLoadTask(context, adContext, adRequest, messageHandler, 6));
        } else {
            (new gs_2(context, adContext, adRequest.internalRequest, 0)).p(messageHandler);
        }
    }

    /**
     * Maps a file sort option to a column and direction. Only these fixed column names can come
     * out of it.
     */
    public static SqlIdentifier toSortKey(app.sortoptions.FileSortOrder sortOption) {
        kotlinsupport.Intrinsics.checkNotNullParameter(sortOption, "sortOption");
        boolean ascending = true;
        String column;
        if (sortOption.equals(app.sortoptions.FileSortOrder.FILE_NAME_ASC)) {
            column = "fileName";
        } else if (sortOption.equals(app.sortoptions.FileSortOrder.FILE_NAME_DESC)) {
            column = "fileName";
            ascending = false;
        } else if (sortOption.equals(app.sortoptions.FileSortOrder.IMPORT_DATE_ASC)) {
            column = "importDate";
        } else if (sortOption.equals(app.sortoptions.FileSortOrder.IMPORT_DATE_DESC)) {
            column = "importDate";
            ascending = false;
        } else if (sortOption.equals(app.sortoptions.FileSortOrder.CREATE_DATE_ASC)) {
            column = "createDate";
        } else if (sortOption.equals(app.sortoptions.FileSortOrder.CREATE_DATE_DESC)) {
            column = "createDate";
            ascending = false;
        } else if (sortOption.equals(app.sortoptions.FileSortOrder.CUSTOM_ORDER)) {
            column = "customizedOrder";
        } else if (sortOption.equals(app.sortoptions.FileSortOrder.CUSTOM_ORDER_DESC)) {
            column = "customizedOrder";
            ascending = false;
        } else if (sortOption.equals(app.sortoptions.FileSortOrder.FILE_SIZE_ASC)) {
            column = "fileSize";
        } else if (sortOption.equals(app.sortoptions.FileSortOrder.FILE_SIZE_DESC)) {
            column = "fileSize";
            ascending = false;
        } else {
            ascending = false;
            column = "importDate";
        }
        return new SqlIdentifier(column, ascending);
    }

    /**
     * A route added while no server exists is only logged and is not kept here.
     */
    public void addHandler(app.server.Route route) {
        kotlinsupport.Intrinsics.checkNotNullParameter(route, "handler");
        String uriPattern = route.uriPattern;
        t_2.z(3, "PVWebServerNanoHTTPD", "addHandler " + route.method + ", " + uriPattern);
        app.server.RoutingServer nanoServer = (app.server.RoutingServer) this.target;
        if (nanoServer != null) {
            kotlinsupport.Intrinsics.checkNotNull(nanoServer);
            nanoServer.handlers.add(route);
        } else {
            t_2.z(6, "PVWebServerNanoHTTPD", "addHandler, nanoHTTPD is null");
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
     * Soft-deleted albums (deletedDate set) are always excluded. A null parentAlbum limits the
     * result to top-level albums.
     */
    public QueryResults queryAlbums(app.sortoptions.TitleStyle sortOption, String keyWord, List excludedNames, Set excludedIds, VaultAlbum parentAlbum, boolean fake, boolean includeFake) {
        kotlinsupport.Intrinsics.checkNotNullParameter(sortOption, "sortOption");
        kotlinsupport.Intrinsics.checkNotNullParameter(keyWord, "keyWord");
        VaultDao dao = (VaultDao) this.target;
        dao.getClass();
        ep_2 query = new ep_2("VaultAlbum", null);
        if (excludedNames == null) {
            excludedNames = kcollections.EmptyList.INSTANCE;
        }
        String parentClause = "parentAlbumId = ?";
        String selection;
        // Without includeFake, only albums whose fake flag equals the fake argument are returned;
        // with it, both kinds are returned.
        if (!includeFake) {
            selection = "(fake == " + (fake ? 1 : 0) + " AND deletedDate is NULL and "
                    + (parentAlbum == null ? "parentAlbumId is NULL" : parentClause) + ")";
        } else {
            selection = "deletedDate is NULL and ".concat(parentAlbum == null ? "parentAlbumId is NULL" : parentClause);
        }
        // Names are inlined as literals rather than bound, so they add no entries to args.
        for (String name : (List<String>) excludedNames) {
            // Quotes are doubled so the name stays inside the SQL string literal
            selection = t_2.l(selection, " AND (name != '", String.valueOf(name).replace("'", "''"), "')");
        }
        // Arguments must follow placeholder order: parent id first, then the keyword pattern, then
        // each excluded id. This matches the order in which the clauses are appended.
        ArrayList args = new ArrayList<>();
        if (parentAlbum != null) {
            args.add(Long.valueOf(parentAlbum.albumId));
        }
        // An empty keyword adds no name filter. Matching is case-insensitive and by substring:
        // "Trip" becomes "%trip%". Locale.ROOT keeps the lowercasing independent of the device
        // language.
        if (!keyWord.equals("")) {
            selection = work.Texts.concat(selection, " AND LOWER(name) LIKE ?");
            String lowerKeyWord = keyWord.toLowerCase(Locale.ROOT);
            kotlinsupport.Intrinsics.checkNotNullExpressionValue(lowerKeyWord, "toLowerCase(...)");
            args.add("%" + lowerKeyWord + "%");
        }
        if (excludedIds != null) {
            for (Number number : (Set<Number>) excludedIds) {
                long excludedId = number.longValue();
                selection = work.Texts.concat(selection, " AND (id != ?)");
                args.add(Long.valueOf(excludedId));
            }
        }
        if (args.size() > 0) {
            Object[] argArray = args.toArray(new Object[0]);
            query.l(new sqlquery.SqlSelection(selection, Arrays.copyOf(argArray, argArray.length)));
        } else {
            query.l(new sqlquery.SqlSelection(selection, new Object[0]));
        }
        // fake ascending is always the first key, so albums with fake 0 come before fake 1 when
        // both kinds are included. An option not listed here sets no sort order.
        if (sortOption.equals(app.sortoptions.TitleStyle.CUSTOM_ORDER)) {
            query.m(kcollections.CollectionUtils.asList(new SqlIdentifier[]{new SqlIdentifier("fake", true), new SqlIdentifier("order", true)}));
        } else if (sortOption.equals(app.sortoptions.TitleStyle.NAME_ASC)) {
            query.m(kcollections.CollectionUtils.asList(new SqlIdentifier[]{new SqlIdentifier("fake", true), new SqlIdentifier("name", true)}));
        } else if (sortOption.equals(app.sortoptions.TitleStyle.NAME_DESC)) {
            query.m(kcollections.CollectionUtils.asList(new SqlIdentifier[]{new SqlIdentifier("fake", true), new SqlIdentifier("name", false)}));
        } else if (sortOption.equals(app.sortoptions.TitleStyle.CREATE_DATE_ASC)) {
            query.m(kcollections.CollectionUtils.asList(new SqlIdentifier[]{new SqlIdentifier("fake", true), new SqlIdentifier("createDate", true)}));
        } else if (sortOption.equals(app.sortoptions.TitleStyle.CREATE_DATE_DESC)) {
            query.m(kcollections.CollectionUtils.asList(new SqlIdentifier[]{new SqlIdentifier("fake", true), new SqlIdentifier("createDate", false)}));
        }
        QueryResults results = new QueryResults(VaultAlbum.class, query, dao, null);
        results.load();
        return results;
    }

    /**
     * Returns a live asset with exactly this file name, or null if there is none. Rows with
     * deletedDate set are skipped; with duplicates, LIMIT 1 picks one without a defined order.
     */
    public VaultAsset findAssetByFileName(String fileName) {
        kotlinsupport.Intrinsics.checkNotNullParameter(fileName, "fileName");
        roomdb.RoomDatabase database = ((VaultDaoImpl) (VaultDao) this.target).database;
        roomdb.RoomStatement statement = roomdb.RoomStatement.acquire(1, "SELECT * FROM VaultAsset WHERE deletedDate is NULL AND fileName = ? LIMIT 1");
        statement.bindString(1, fileName);
        database.assertNotSuspendingTransaction();
        Cursor cursor = app.util2.DbCursorUtil.rawQuery(database, statement);
        VaultAsset asset;
        try {
            int albumIdIndex = androidx.room.util.CursorUtil.getColumnIndex(cursor, "albumId");
            int fileNameIndex = androidx.room.util.CursorUtil.getColumnIndex(cursor, "fileName");
            int mimeTypeIndex = androidx.room.util.CursorUtil.getColumnIndex(cursor, "mimeType");
            int thumbnailNameIndex = androidx.room.util.CursorUtil.getColumnIndex(cursor, "thumbnailName");
            int previewNameIndex = androidx.room.util.CursorUtil.getColumnIndex(cursor, "previewName");
            int importDateIndex = androidx.room.util.CursorUtil.getColumnIndex(cursor, "importDate");
            int createDateIndex = androidx.room.util.CursorUtil.getColumnIndex(cursor, "createDate");
            int idIndex = androidx.room.util.CursorUtil.getColumnIndex(cursor, "id");
            int md5Index = androidx.room.util.CursorUtil.getColumnIndex(cursor, "md5");
            int durationIndex = androidx.room.util.CursorUtil.getColumnIndex(cursor, "duration");
            int locationNameIndex = androidx.room.util.CursorUtil.getColumnIndex(cursor, "locationName");
            int longitudeIndex = androidx.room.util.CursorUtil.getColumnIndex(cursor, "longitude");
            int latitudeIndex = androidx.room.util.CursorUtil.getColumnIndex(cursor, "latitude");
            int customizedOrderIndex = androidx.room.util.CursorUtil.getColumnIndex(cursor, "customizedOrder");
            int orientationIndex = androidx.room.util.CursorUtil.getColumnIndex(cursor, "orientation");
            int widthIndex = androidx.room.util.CursorUtil.getColumnIndex(cursor, "width");
            int heightIndex = androidx.room.util.CursorUtil.getColumnIndex(cursor, "height");
            int liveNameIndex = androidx.room.util.CursorUtil.getColumnIndex(cursor, "liveName");
            int deletedDateIndex = androidx.room.util.CursorUtil.getColumnIndex(cursor, "deletedDate");
            int cloudIdIndex = androidx.room.util.CursorUtil.getColumnIndex(cursor, "cloudId");
            int ossETagIndex = androidx.room.util.CursorUtil.getColumnIndex(cursor, "ossETag");
            int ossDirtyIndex = androidx.room.util.CursorUtil.getColumnIndex(cursor, "ossDirty");
            int dirtyIndex = androidx.room.util.CursorUtil.getColumnIndex(cursor, "dirty");
            int updateDateIndex = androidx.room.util.CursorUtil.getColumnIndex(cursor, "updateDate");
            int ossDownloadFinishedIndex = androidx.room.util.CursorUtil.getColumnIndex(cursor, "isOssDownloadFinished");
            int cloudUserIdIndex = androidx.room.util.CursorUtil.getColumnIndex(cursor, "cloudUserId");
            int tagAlbum1Index = androidx.room.util.CursorUtil.getColumnIndex(cursor, "tagAlbum1");
            int tagAlbum2Index = androidx.room.util.CursorUtil.getColumnIndex(cursor, "tagAlbum2");
            int tagAlbum3Index = androidx.room.util.CursorUtil.getColumnIndex(cursor, "tagAlbum3");
            int fileSizeIndex = androidx.room.util.CursorUtil.getColumnIndex(cursor, "fileSize");
            int noteIndex = androidx.room.util.CursorUtil.getColumnIndex(cursor, "note");
            int editTimeIndex = androidx.room.util.CursorUtil.getColumnIndex(cursor, "editTime");
            int videoThumbTimeIndex = androidx.room.util.CursorUtil.getColumnIndex(cursor, "videoThumbTime");
            int geoHashIndex = androidx.room.util.CursorUtil.getColumnIndex(cursor, "geoHash");
            int featureDataIndex = androidx.room.util.CursorUtil.getColumnIndex(cursor, "featureDataForSimilar");
            int decryptConfirmedIndex = androidx.room.util.CursorUtil.getColumnIndex(cursor, "decryptConfirmed");
            int livePlayStartTimeIndex = androidx.room.util.CursorUtil.getColumnIndex(cursor, "livePlayStartTime");
            int livePlayDurationIndex = androidx.room.util.CursorUtil.getColumnIndex(cursor, "livePlayDuration");
            int imageInLiveTimeIndex = androidx.room.util.CursorUtil.getColumnIndex(cursor, "imageInLiveTime");
            asset = null;
            // Nullable columns are checked with isNull first so NULL stays null instead of
            // becoming 0. Integer flag columns map any nonzero value to true.
            if (cursor.moveToFirst()) {
                long albumId = cursor.getLong(albumIdIndex);
                String assetFileName = cursor.isNull(fileNameIndex) ? null : cursor.getString(fileNameIndex);
                String mimeType = cursor.isNull(mimeTypeIndex) ? null : cursor.getString(mimeTypeIndex);
                String thumbnailName = cursor.isNull(thumbnailNameIndex) ? null : cursor.getString(thumbnailNameIndex);
                String previewName = cursor.isNull(previewNameIndex) ? null : cursor.getString(previewNameIndex);
                Date importDate = converters.AlbumConverters.toDate(cursor.isNull(importDateIndex) ? null : Long.valueOf(cursor.getLong(importDateIndex)));
                Date createDate = converters.AlbumConverters.toDate(cursor.isNull(createDateIndex) ? null : Long.valueOf(cursor.getLong(createDateIndex)));
                asset = new VaultAsset(albumId, assetFileName, mimeType, thumbnailName, previewName, importDate, createDate);
                asset.sizeBytes = cursor.getLong(idIndex);
                asset.description = cursor.isNull(md5Index) ? null : cursor.getString(md5Index);
                asset.durationMs = cursor.isNull(durationIndex) ? null : Integer.valueOf(cursor.getInt(durationIndex));
                asset.checksum = cursor.isNull(locationNameIndex) ? null : cursor.getString(locationNameIndex);
                asset.longitude = cursor.isNull(longitudeIndex) ? null : Double.valueOf(cursor.getDouble(longitudeIndex));
                asset.latitude = cursor.isNull(latitudeIndex) ? null : Double.valueOf(cursor.getDouble(latitudeIndex));
                asset.mediaType = cursor.getInt(customizedOrderIndex);
                asset.rotation = cursor.getInt(orientationIndex);
                asset.width = cursor.isNull(widthIndex) ? null : Integer.valueOf(cursor.getInt(widthIndex));
                asset.height = cursor.isNull(heightIndex) ? null : Integer.valueOf(cursor.getInt(heightIndex));
                asset.caption = cursor.isNull(liveNameIndex) ? null : cursor.getString(liveNameIndex);
                asset.takenDate = converters.AlbumConverters.toDate(cursor.isNull(deletedDateIndex) ? null : Long.valueOf(cursor.getLong(deletedDateIndex)));
                asset.ownerId = cursor.isNull(cloudIdIndex) ? null : Long.valueOf(cursor.getLong(cloudIdIndex));
                asset.notes = cursor.isNull(ossETagIndex) ? null : cursor.getString(ossETagIndex);
                asset.selected = cursor.getInt(ossDirtyIndex) != 0;
                asset.hidden = cursor.getInt(dirtyIndex) != 0;
                asset.modifyDate = converters.AlbumConverters.toDate(cursor.isNull(updateDateIndex) ? null : Long.valueOf(cursor.getLong(updateDateIndex)));
                asset.initialized = cursor.getInt(ossDownloadFinishedIndex) != 0;
                asset.albumRefId = cursor.isNull(cloudUserIdIndex) ? null : Long.valueOf(cursor.getLong(cloudUserIdIndex));
                asset.relatedId1 = cursor.isNull(tagAlbum1Index) ? null : Long.valueOf(cursor.getLong(tagAlbum1Index));
                asset.relatedId2 = cursor.isNull(tagAlbum2Index) ? null : Long.valueOf(cursor.getLong(tagAlbum2Index));
                asset.relatedId3 = cursor.isNull(tagAlbum3Index) ? null : Long.valueOf(cursor.getLong(tagAlbum3Index));
                asset.extraId = cursor.isNull(fileSizeIndex) ? null : Long.valueOf(cursor.getLong(fileSizeIndex));
                asset.setSourceText(cursor.isNull(noteIndex) ? null : cursor.getString(noteIndex));
                asset.addedDate = converters.AlbumConverters.toDate(cursor.isNull(editTimeIndex) ? null : Long.valueOf(cursor.getLong(editTimeIndex)));
                asset.durationMillis = cursor.isNull(videoThumbTimeIndex) ? null : Long.valueOf(cursor.getLong(videoThumbTimeIndex));
                asset.locationName = cursor.isNull(geoHashIndex) ? null : cursor.getString(geoHashIndex);
                asset.hashBytes = cursor.isNull(featureDataIndex) ? null : cursor.getBlob(featureDataIndex);
                asset.visible = cursor.getInt(decryptConfirmedIndex) != 0;
                asset.fileSize = cursor.isNull(livePlayStartTimeIndex) ? null : Integer.valueOf(cursor.getInt(livePlayStartTimeIndex));
                asset.codec = cursor.isNull(livePlayDurationIndex) ? null : Integer.valueOf(cursor.getInt(livePlayDurationIndex));
                asset.bitrate = cursor.isNull(imageInLiveTimeIndex) ? null : Integer.valueOf(cursor.getInt(imageInLiveTimeIndex));
            }
        } finally {
            // Runs on every path, including exceptions while mapping, so the cursor and statement
            // are always released.
            cursor.close();
            statement.release();
        }
        return asset;
    }

    /**
     * Reads the row back by the id insertAsset returns, so the caller gets the stored state rather
     * than the object passed in. Failures are logged and rethrown unchanged.
     */
    public VaultAsset upsertAsset(VaultAsset asset) {
        VaultDao dao = (VaultDao) this.target;
        try {
            return dao.findAlbumById(dao.insertAlbum(asset));
        } catch (Throwable e) {
            t_2.z(6, "VaultRepo", String.valueOf(e));
            throw e;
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
     * Reports through callback either a local IPv4 address with the port in use, or a null address
     * with port 0 and the cause.
     */
    public void startServer(int port, kotlin.jvm.functions.Function3 callback) {
        Integer noPort = 0;
        logging.AppLogger.debug("PVWebServerNanoHTTPD", "startServer");
        PVApplication application = PVApplication.instance;
        Inet4Address localAddress = CommonUtilKt.getLocalIpv4Address(com.bumptech.glide.c_2.i());
        String localIp = null;
        if (localAddress != null) {
            localIp = localAddress.getHostAddress();
        }
        logging.AppLogger.debug("PVWebServer", "localIp=" + localIp);
        // localIp is only reported, never given to the server. Without one, no server is started.
        if (localIp != null) {
            httpd.WebServer nanoHTTPD = (app.server.RoutingServer) this.target;
            // An existing server is reused and its port reported, so the requested port is
            // ignored.
            if (nanoHTTPD != null) {
                int runningPort = nanoHTTPD.port;
                logging.AppLogger.debug("PVWebServerNanoHTTPD", "startServer already on port " + runningPort);
                callback.invoke(localIp, runningPort, null);
                return;
            }
            logging.AppLogger.debug("PVWebServerNanoHTTPD", "startServer try");
            httpd.WebServer server = new app.server.RoutingServer(port);
            // Stored before start() so that stopServer can reach it if starting fails.
            this.target = server;
            this.routingServer = server;
            try {
                server.start();
                logging.AppLogger.debug("PVWebServerNanoHTTPD",
                        "startServer listening on wildcard address 0.0.0.0, port=" + port + ", advertisedIp=" + localIp);
                callback.invoke(localIp, port, null);
                return;
            } catch (Exception e) {
                String message = "start failed, port = " + port + ", e = " + e.getMessage();
                tagged.Logger2.forTag("PVWebServerNanoHTTPD").builder().log(6, message);
                // Retry once on half the requested port
                int fallbackPort = port / 2;
                httpd.WebServer server2 = new app.server.RoutingServer(fallbackPort);
                this.target = server2;
                this.routingServer = server2;
                try {
                    server2.start();
                    logging.AppLogger.debug("PVWebServerNanoHTTPD",
                            "startServer listening on wildcard address 0.0.0.0, port=" + fallbackPort + ", advertisedIp="
                            + localIp);
                    callback.invoke(localIp, fallbackPort, null);
                } catch (Exception e2) {
                    String message2 = "start2 failed, port = " + fallbackPort + ", e = " + e2.getMessage();
                    tagged.Logger2.forTag("PVWebServerNanoHTTPD").builder().log(6, message2);
                    // Clears target, so a later startServer call starts from scratch.
                    this.stopServer();
                    callback.invoke(null, noPort, e2);
                }
                return;
            }
        }
        callback.invoke(null, noPort, new Exception("Failed to get local ip"));
    }

    /**
     * May be called with no server. target is null afterwards in every case.
     */
    public void stopServer() {
        logging.AppLogger.debug("PVWebServerNanoHTTPD", "stopServer");
        httpd.WebServer nanoHTTPD = (app.server.RoutingServer) this.target;
        if (nanoHTTPD != null) {
            nanoHTTPD.stop();
        }
        this.target = null;
    }

    public void saveAlbum(VaultAlbum album) {
        kotlinsupport.Intrinsics.checkNotNullParameter(album, "album");
        ((VaultDao) this.target).saveAlbum(album);
    }

    /**
     * The whole list is written in one transaction. endTransaction without
     * setTransactionSuccessful rolls back, so either every album is inserted or none.
     */
    public void insertAlbums(List albums) {
        kotlinsupport.Intrinsics.checkNotNullParameter(albums, "albums");
        VaultDaoImpl dao = (VaultDaoImpl) (VaultDao) this.target;
        roomdb.RoomDatabase database = dao.database;
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            dao.cloudUserUpdate.insert(albums);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Same all-or-nothing transaction as insertAlbums, for assets.
     */
    public void insertAssets(List assets) {
        VaultDaoImpl dao = (VaultDaoImpl) (VaultDao) this.target;
        roomdb.RoomDatabase database = dao.database;
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            dao.tagDeletionOrUpdate.insert(assets);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    public void updateAsset(VaultAsset asset) {
        kotlinsupport.Intrinsics.checkNotNullParameter(asset, "asset");
        ((VaultDao) this.target).saveAsset(asset);
    }

    /**
     * Same all-or-nothing transaction, for tags.
     */
    public void insertTagsBatch(List tags) {
        VaultDaoImpl dao = (VaultDaoImpl) (VaultDao) this.target;
        roomdb.RoomDatabase database = dao.database;
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            dao.uploadTaskUpdate.insert(tags);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    public void saveTag(TagAlbum tag) {
        kotlinsupport.Intrinsics.checkNotNullParameter(tag, "tag");
        ((VaultDao) this.target).saveTag(tag);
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
    public void onItemRangeChanged(int start, int count) {
        ((AdapterBase) this.target).observable.notifyRangeChanged(start, count);
    }

    @Override
    public void onItemRangeInserted(int start, int count) {
        ((AdapterBase) this.target).observable.notifyRangeInserted(start, count);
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

    @Override
    public void onItemRangeRemoved(int start, int count) {
        ((AdapterBase) this.target).observable.notifyRangeRemoved(start, count);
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
    public void onFailure(okhttp3.Request request, IOException e) {
        // Kind 10 reports to IapProductManager; every other kind goes to NearDropManager.
        switch (this.kind) {
            case 10: {
                iap.IapProductManager instance = iap.IapProductManager.instance;
                t_2.z(6, "IapProductManager", "postJsonRequest: onFailure, e = " + e);
                t_2.z(6, "IapProductManager", "postJsonRequest: onFailure, request = " + ((httpcall.HttpCallImpl) request).request);
                iap.IapProductManager manager = (iap.IapProductManager) this.target;
                coroutines.CoroutineLauncher.launch(manager.scope, new lambdas.ResultLambda(manager, e, null, 21));
                return;
            }
            default: {
                tagged.Logger2.forTag("NearDropManager").builder().logThrowable(6, "endSendFileList", e);
                app.garvito.NearDropManager manager = (app.garvito.NearDropManager) this.target;
                // Stored before onSendFinished so the message is already set when the send
                // finishes.
                manager.errorMessage = e.getLocalizedMessage();
                manager.onSendFinished();
                return;
            }
        }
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
