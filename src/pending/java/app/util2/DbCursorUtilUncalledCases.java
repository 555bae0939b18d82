package app.util2;

import kotlin.text.Charsets;
import app.vault.VaultBloc;
import app.vault2.AlbumFetchedResults;
import app.vault2.SqlIdentifier;
import app.vault2.VaultAlbum;
import app.vault2.VaultDao;
import database.BaseAd;
import android.os.SystemClock;
import android.util.Base64;
import android.util.Log;
import com.google.android.exoplayer2.ParserException;
import com.google.android.gms.internal.ads.RawQueryBuilder;
import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy.FallbackOptions;
import report.DataReportClient;
import app.firebase.ListUtils;
import com.google.android.exoplayer2.util.ParsableByteArray;
import result.ResultStatus;
import app.media.TaggedDelegate;
import com.google.android.exoplayer2.metadata.flac.PictureFrame;
import bytes.AdLoader;
import bytes.Base64Alphabet;
import sync.SyncStatus;
import bounds.BoundsChecks;
import kotlin.collections.ArraysKt;
import kotlin.collections.builders.ListBuilder;
import kotlin.io.CloseableKt;
import java.io.Closeable;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import logging.AppLogger;
import common.StringParser;
import com.google.android.exoplayer2.metadata.vorbis.VorbisComment;
import metadata.MetadataList;
import encoding.TextEncodings;
import kotlin.text.StringsKt;
import android.database.Cursor;
import android.content.Context;
import android.text.TextUtils;
import com.google.android.gms.internal.ads.bp_2;
import app.cloud.CloudCompat;

import static app.util2.DbCursorUtil.computeChecksum;

/**
 * DbCursorUtil's static members that nothing in the program calls, moved here verbatim (stays out of the
 * build, see the README): library code merged in by the minifier (ExoPlayer's Vorbis comment and header
 * parsing, OkHttp's certificate pin, Room's FTS trigger drop, the Alipay result string, a sample count) and
 * createVaultAlbumQuery, an uncalled album query.
 */
public final class DbCursorUtilUncalledCases {
	public static String canceledStatus() {
        ResultStatus resultStatus = ResultStatus.fromCode(ResultStatus.CANCELED.code);
		String result = "";
		return formatResult(resultStatus.code, resultStatus.memo, result);
	}
	/**
	 * Values are not escaped. Example: (9000, "ok", "x") gives
	 * "resultStatus={9000};memo={ok};result={x}".
	 */
	public static String formatResult(int status, String memo, String content) {
        return "resultStatus={" + status + "};memo={" + memo + "};result={" + content + "}";
	}
	public static void checkNotNull(Object ev, String message) {
        if (ev == null) {
            throw new NullPointerException(message);
        }
    }
    public static FallbackOptions countAvailableSamples(SyncStatus matrixCursor) {
        // One timestamp is shared by all entries, so every isExcluded check uses the same instant.
        long now = SystemClock.elapsedRealtime();
        int size = matrixCursor.length();
        int count = 0;
        for (int i = 0; i < size; i++) {
            if (matrixCursor.isExcluded(i, now)) {
                count++;
            }
        }
        return new FallbackOptions(1, 0, size, count);
    }
    /**
     * Trigger names are collected and the cursor is closed before any DROP runs, so no schema
     * change happens while the sqlite_master query is still open. Only names with the
     * room_fts_content_sync_ prefix are dropped.
     */
    public static final void dropFtsSyncTriggers(BaseAd db) throws IOException {
        ListBuilder triggerNames = new ListBuilder(10);
        Closeable closeable = (Closeable) db.query("SELECT name FROM sqlite_master WHERE type = 'trigger'");
        try {
            Cursor cursor = (Cursor) closeable;
            while (cursor.moveToNext()) {
                triggerNames.add(cursor.getString(0));
            }
        } catch (Throwable e) {
            try {
                throw e;
            } finally {
                CloseableKt.closeFinally(closeable, e);
            }
        }
        closeable.close();
        // The list is made read-only before iteration, and an empty list is swapped for the shared
        // EMPTY instance.
        ListIterator i = triggerNames.build().listIterator(0);
        while (i.hasNext()) {
            String triggerName = (String) i.next();
            if (StringsKt.startsWith(triggerName, "room_fts_content_sync_", false)) {
                db.execSql("DROP TRIGGER IF EXISTS ".concat(triggerName));
            }
        }
    }
    public static final AlbumFetchedResults createVaultAlbumQuery(VaultBloc vaultBloc, boolean isVaultFake) {
        VaultDao dao = (VaultDao) VaultBloc.dbManager.albumDao;
        RawQueryBuilder query = new RawQueryBuilder("VaultAlbum", null);
        // The fake flag is written as a literal 1 or 0. Only albums that are not deleted and have
        // a non-empty password match.
        query.l(new DataReportClient("fake == " + (isVaultFake ? 1 : 0) + " AND deletedDate is NULL and albumPassword is not NULL and albumPassword != ''", new Object[0]));
        query.m(ListUtils.listOf(new SqlIdentifier("order", true)));
        AlbumFetchedResults query2 = new AlbumFetchedResults(VaultAlbum.class, query, dao, null);
        query2.refresh();
        return query2;
    }
    /**
     * Each entry is split at its first '=' only, so "ARTIST=A=B" gives key ARTIST and value "A=B".
     * Entries without '=' are logged and skipped. Returns null rather than an empty list when
     * nothing parses.
     */
    public static MetadataList parseVorbisComments(List commentFrames) {
        MetadataList dataCenter;
		ArrayList list = new ArrayList();
        int i = 0;
        while (true) {
            if (i >= commentFrames.size()) {
                break;
            }
            String commentString = (String) commentFrames.get(i);
            int apiLevel = StringParser.API_LEVEL;
            String[] split = commentString.split("=", 2);
            if (split.length == 2) {
                if (split[0].equals("METADATA_BLOCK_PICTURE")) {
                    try {
                        // Bad Base64 throws IllegalArgumentException, a RuntimeException, so it is
                        // logged by the catch below and the entry is skipped.
                        byte[] decode = Base64.decode(split[1], 0);
                        list.add(PictureFrame.fromPictureBlock(new ParsableByteArray(decode)));
                    } catch (RuntimeException e2) {
                        AppLogger.warn("VorbisUtil", "Failed to parse vorbis picture", e2);
                    }
                } else {
                    VorbisComment commentFrame = new VorbisComment(split[0], split[1]);
                    list.add(commentFrame);
                }
            } else {
				Log.w("VorbisUtil", "Failed to parse Vorbis comment: ".concat(commentString));
            }
            i++;
        }
        if (list.isEmpty()) {
            dataCenter = null;
        } else {
            dataCenter = new MetadataList(list);
        }
        return dataCenter;
    }
	/**
	 * Returns "sha256/" followed by the Base64 of the SHA-256 of the certificate's DER-encoded
	 * public key.
	 */
	public static String computePublicKeyPin(X509Certificate certificate) throws NoSuchAlgorithmException {
        AdLoader sha256;
        sha256 = AdLoader.EMPTY;
        byte[] encoded = certificate.getPublicKey().getEncoded();

        long encodedSize = 0 + encoded.length;
        int byteCount = encoded.length;
        BoundsChecks.checkOffsetAndCount(encodedSize, 0, byteCount);
        byte[] decoded = ArraysKt.copyOfRange(encoded, 0, byteCount);
        sha256 = new AdLoader(decoded);
		
        MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
        messageDigest.update(decoded, 0, sha256.size());
        byte[] digest = messageDigest.digest();
        sha256 = new AdLoader(digest);
		
        byte[] map = Base64Alphabet.BASE64;
        // Base64-encode the digest, padding with '=' (61).
        byte[] dst = new byte[((digest.length + 2) / 3) * 4];
		int ndx = 0;
		// Example: a 32-byte SHA-256 digest gives fullGroupsEnd 30, so there are 10 full groups
		// and a remainder of 2. The result is 44 characters ending in one '='.
		int fullGroupsEnd = 0 + ((digest.length - 0) / 3) * 3;
        for (int i = 0; i < fullGroupsEnd; i += 3) {
            byte first = digest[i];
            byte second = digest[i + 1];
            byte third = digest[i + 2];
            dst[ndx] = map[(first & 255) >> 2];
            dst[ndx + 1] = map[((first & 3) << 4) | ((second & 255) >> 4)];
            dst[ndx + 2] = map[((second & 15) << 2) | ((third & 255) >> 6)];
            dst[ndx + 3] = map[third & 63];
            ndx += 4;
        }
		int digestLength = digest.length;
        int remainder = digestLength - fullGroupsEnd;
        // A remainder of 0 needs no padding and writes nothing more.
        if (remainder != 1) {
            if (remainder == 2) {
                byte first = digest[fullGroupsEnd];
                byte second = digest[fullGroupsEnd + 1];
                dst[ndx] = map[(first & 255) >> 2];
                dst[ndx + 1] = map[((first & 3) << 4) | ((second & 255) >> 4)];
                dst[ndx + 2] = map[(second & 15) << 2];
                dst[ndx + 3] = 61;
            }
        } else {
            byte first = digest[fullGroupsEnd];
            dst[ndx] = map[(first & 255) >> 2];
            dst[ndx + 1] = map[(first & 3) << 4];
            dst[ndx + 2] = 61;
            dst[ndx + 3] = 61;
        }
        return "sha256/" + new String(dst, Charsets.UTF_8);
    }
	public static TaggedDelegate readCommentHeader(ParsableByteArray data, boolean isFirst, boolean hasMetadataHeader) throws ParserException {
        if (isFirst) {
            // Type 3 is the Vorbis comment header, checked only for the first packet.
            checkVorbisHeader(3, data, false);
        }
        // The vendor string is read and skipped.
        data.readString((int) data.readUnsignedInt(), TextEncodings.stringCharset);
        long commentCount = data.readUnsignedInt();
        // Every comment needs at least a 4-byte length field, so a count above bytesLeft/4 cannot
        // fit. It is rejected before the array is allocated, which also keeps the int cast below
        // in range.
        if (commentCount > data.bytesLeft() / 4) {
            throw ParserException.createForMalformedContainer("invalid comment count: " + commentCount, null);
        }
        int commentListLen = (int) commentCount;
        String[] comments = new String[commentListLen];
        for (int i = 0; i < commentListLen; i++) {
            comments[i] = data.readString((int) data.readUnsignedInt(), TextEncodings.stringCharset);
        }
        // The framing bit is read only when hasMetadataHeader is set, and its low bit must be 1.
        if (hasMetadataHeader && (data.readUnsignedByte() & 1) == 0) {
            throw ParserException.createForMalformedContainer("framing bit expected to be set", null);
        }
        return new TaggedDelegate(5, comments);
    }
	/**
	 * Needs at least 7 bytes: the type byte plus six letters. When isKeyframe is true, each
	 * failure returns false instead of throwing. Reads advance data, so a mismatch leaves it
	 * partly consumed.
	 */
	public static boolean checkVorbisHeader(int headerType, ParsableByteArray data, boolean isKeyframe) throws ParserException {
        if (data.bytesLeft() < 7) {
            if (isKeyframe) {
                return false;
            }
            StringBuilder sb = new StringBuilder(29);
            sb.append("too short header: ");
            sb.append(data.bytesLeft());
            throw ParserException.createForMalformedContainer(sb.toString(), null);
        } else if (data.readUnsignedByte() != headerType) {
            if (isKeyframe) {
                return false;
            }
            throw ParserException.createForMalformedContainer("expected header type " + Integer.toHexString(headerType), null);
        } else if (data.readUnsignedByte() == 118 && data.readUnsignedByte() == 111 && data.readUnsignedByte() == 114 && data.readUnsignedByte() == 98 && data.readUnsignedByte() == 105 && data.readUnsignedByte() == 115) {
            return true;
        } else {
            if (isKeyframe) {
                return false;
            }
            throw ParserException.createForMalformedContainer("expected characters 'vorbis'", null);
        }
    }

	// createSnapshot: its only caller is app.support.tasks.RowMapperUncalledCases (out of the build).
	/**
	 * Returns null for a null context or an empty stored token. The token is read and the snapshot
	 * built while holding lock.
	 */
	public static bp_2 createSnapshot(Context context) {
		if (context != null) {
			synchronized (DbCursorUtil.lock) 
			{
				String token = TokenStore.getInstance(context).getToken();
				if (!TextUtils.isEmpty(token)) 
				{
					// Only one trailing '\n' is removed, so "abc\r\n" becomes "abc\r".
					if (token.endsWith("\n")) {
						token = token.substring(0, token.length() - 1);
					}
					bp_2 snapshot = new bp_2();
					snapshot.b = "";
					snapshot.c = "";
					snapshot.d = "";
					snapshot.e = "";
					snapshot.a = 0;
					long now = System.currentTimeMillis();
					// The same cloud id fills both b and d.
					String consistent_id = CloudCompat.getCloudUuid();
					snapshot.b = consistent_id;
					snapshot.d = consistent_id;
					snapshot.a = now;
					snapshot.c = "";
					snapshot.e = token;
					computeChecksum(snapshot);
					return snapshot;
				}
			}
		}
		return null;
	}
}
