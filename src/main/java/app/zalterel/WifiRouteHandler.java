/*
 * Each instance serves one Wi-Fi Sync route. Its kind picks both the path given to Route and the
 * branch in respond that does the work. The file routes (2, 3) and the upload (-1) are answered
 * before any body is read. Every other route needs a JSON body; it finds its album by name path
 * through the repository, reads or changes vault data through VaultBloc, and answers
 * {"result":"ok"} plus any extra fields. Every answer passes through withHeaders, and any
 * exception becomes a 400 carrying the exception's message.
 */
package app.zalterel;

import app.data.DataReportClient;
import app.server.HttpMethod;
import app.server.ResponseStatus;
import app.server.Route;
import app.ui.StorageDirs;
import app.ui3.AppScope;
import app.vault.VaultBloc;
import app.vault.VaultRepository;
import app.vault.crypto.EncryptedFileInputStream;
import app.vault2.VaultAlbum;
import app.vault2.VaultAsset;

import android.webkit.MimeTypeMap;

import com.google.android.gms.internal.ads.bp_2;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The Wi-Fi Sync routes that the browser page calls beside PhotoWifiRouteHandler's (SyncAction 0
 * registers them when the server starts). Albums are named by their path of names from the top
 * ("albumNames", as in getAlbumInfo and the import queue) and "fake" (the decoy vault); assets by
 * their vault file name. No caller gives these paths: each is the plainest name for what it does.
 * Answers carry the same CORS headers as the other routes.
 */
public final class WifiRouteHandler extends Route {
    /**
     * -1 for the upload route, 0 to 12 for the rest. Any other value, 1 included, gets the
     * /renameAlbum path and the rename branch, so path and handler stay paired.
     */
    public final int kind;
    public final ZalteRelServer server;

    public WifiRouteHandler(ZalteRelServer server, HttpMethod method, int kind) {
        super(method, path(kind));
        this.kind = kind;
        this.server = server;
    }

    /** The upload route: its store keeps the files of the request body while it is parsed. */
    public WifiRouteHandler(ZalteRelServer server, HttpMethod method, DataReportClient store) {
        super(method, "/upload", store);
        // This constructor is the only way to get kind -1, which sends respond to upload.
        this.kind = -1;
        this.server = server;
    }

    private static String path(int kind) {
        switch (kind) {
            case 0: return "/unlockAlbum";
            case 2: return "/file/";
            case 3: return "/liveFile/";
            case 4: return "/downloadZip";
            case 5: return "/downloadAlbum";
            case 6: return "/moveAssets";
            case 7: return "/setAlbumCover";
            case 8: return "/setAssetNote";
            case 9: return "/storageInfo";
            case 10: return "/moveAlbum";
            case 11: return "/listAssets";
            case 12: return "/createAlbum";
            default: return "/renameAlbum";
        }
    }

    @Override
    public bp_2 respond(String uri, Map<String, String> header, HashMap<String, String> params, String body, Map<String, String> files) {
        try {
            switch (kind) {
                case -1: return upload(params, files);
                // The requested uri is resolved under the vault root. file() answers 404 if the
                // canonical result falls outside it.
                case 2: return file(new File(StorageDirs.vaultRoot, uri), StorageDirs.vaultRoot);
                case 3: {
                    // A uri with no live file entry answers 404. A live file that exists must also
                    // lie inside liveDir.
                    FileInfo info = ZalteRelServer.getFileInfo(uri);
                    return info == null ? answer(ResponseStatus.NOT_FOUND, "text/plain", null) : file(new File(info.path), StorageDirs.liveDir);
                }
                default: break;
            }
            // Every route below this point reads its arguments from the JSON body.
            if (body == null) {
                return answer(ResponseStatus.BAD_REQUEST, "text/plain", "Request body is null");
            }
            JSONObject request;
            try {
                request = new JSONObject(body);
            } catch (Throwable e) {
                return answer(ResponseStatus.BAD_REQUEST, "text/plain", "Request body is not a valid JSON");
            }
            // A missing "fake" field reads as false, so the request targets the real vault.
            boolean fake = request.optBoolean("fake");
            JSONObject result = new JSONObject();
            // Only the unlock branch overwrites this value; every other branch that reaches the
            // end answers "ok".
            result.put("result", "ok");
            switch (kind) {
                case 4: // the named assets as one zip
                    return server.createZipResponse(names(request.getJSONArray("dataArray")).toArray(new String[0]));
                case 5: { // an album and its sub-albums as one zip
                    VaultAlbum album = album(request, fake);
                    if (album == null) return notFound();
                    // The lock is checked before any asset names are gathered, so a locked album
                    // yields nothing.
                    if (album.hasVisibleAncestor()) return locked();
                    List<String> names = new ArrayList<>();
                    // Each request passes a fresh empty set.
                    for (Object asset : VaultRepository.getAllDescendantAssets(album, new HashSet())) {
                        names.add(((VaultAsset) asset).fileName);
                    }
                    return server.createZipResponse(names.toArray(new String[0]));
                }
                case 6: { // move assets into an album
                    VaultAlbum album = album(request, fake);
                    if (album == null) return notFound();
                    // assets() skips names that match no asset, so unknown names are dropped and
                    // do not cause a 404.
                    VaultBloc.moveAssetsToAlbum(assets(request.getJSONArray("dataArray")), album, null, null);
                    break;
                }
                case 7: { // the album's cover
                    VaultAlbum album = album(request, fake);
                    VaultAsset asset = VaultBloc.getAssetByFileName(request.getString("fileName"));
                    // Both lookups run first; either one missing gives a single 404.
                    if (album == null || asset == null) return notFound();
                    album.coverAssetId = asset.getId();
                    album.coverDirty = true;
                    new VaultAlbumTask(album, 0).invoke();
                    VaultBloc.notifyAlbumUpdated(album);
                    break;
                }
                case 8: { // an asset's note
                    VaultAsset asset = VaultBloc.getAssetByFileName(request.getString("fileName"));
                    if (asset == null) return notFound();
                    // A missing "note" field stores an empty string, which clears the note.
                    asset.sourceText = request.optString("note", "");
                    // updateAssets takes a list, so the one asset is wrapped in one.
                    List<VaultAsset> list = new ArrayList<>();
                    list.add(asset);
                    VaultBloc.updateAssets(list);
                    VaultBloc.notifyAssetChanged(asset);
                    break;
                }
                case 9: // room left for uploads
                    // Both values are bytes for the volume that holds the vault root.
                    result.put("freeSpace", StorageDirs.vaultRoot.getUsableSpace());
                    result.put("totalSpace", StorageDirs.vaultRoot.getTotalSpace());
                    break;
                case 10: { // move an album under another ("targetNames"; empty: the top level)
                    VaultAlbum album = album(request, fake);
                    List<String> target = names(request.optJSONArray("targetNames"));
                    // A missing or empty targetNames gives an empty list (names accepts null),
                    // which means the top level.
                    VaultAlbum parent = target.isEmpty() ? null : AppScope.repository.findAlbumByPath(target, fake);
                    // A non-empty target that is not found answers 404, so the album is not
                    // silently moved to the top level.
                    if (album == null || (parent == null && !target.isEmpty())) return notFound();
                    album.parentAlbumId = parent == null ? null : parent.albumId;
                    album.parentDirty = true;
                    new VaultAlbumTask(album, 2).invoke();
                    VaultBloc.notifyAlbumsChanged();
                    break;
                }
                case 11: { // the album's assets
                    VaultAlbum album = album(request, fake);
                    if (album == null) return notFound();
                    // The same lock check as the zip route applies before any asset is listed.
                    if (album.hasVisibleAncestor()) return locked();
                    JSONArray list = new JSONArray();
                    for (VaultAsset asset : VaultBloc.getAssetsOfAlbum(album.albumId)) {
                        JSONObject item = new JSONObject();
                        item.put("fileName", asset.fileName);
                        item.put("thumbnailName", asset.thumbnailName);
                        item.put("liveFileName", asset.caption);
                        // Audio is tested first: 2 for audio, 1 for video, 0 for everything else.
                        item.put("mediaType", asset.isAudio() ? 2 : asset.isVideo() ? 1 : 0);
                        // The value is seconds as a double (1500 ms gives 1.5). When the date is
                        // null, org.json's put with null removes the key, so creationDate is left
                        // out.
                        item.put("creationDate", asset.createDate == null ? null : asset.createDate.getTime() / 1000.0);
                        item.put("size", VaultBloc.fileSize(asset));
                        item.put("note", asset.getNote());
                        list.put(item);
                    }
                    result.put("assets", list);
                    break;
                }
                case 12: { // a new album ("name") under albumNames
                    List<String> path = names(request.optJSONArray("albumNames"));
                    // This follows the same rule as moving: an empty path creates a top-level
                    // album, and an unknown non-empty path gives 404.
                    VaultAlbum parent = path.isEmpty() ? null : AppScope.repository.findAlbumByPath(path, fake);
                    if (parent == null && !path.isEmpty()) return notFound();
                    VaultBloc.getOrCreateAlbum(request.getString("name"), parent, fake);
                    break;
                }
                case 0: { // a locked album opened with its password
                    VaultAlbum album = album(request, fake);
                    if (album == null) return notFound();
                    // An album with no password always opens. A missing "password" field reads as
                    // an empty string.
                    boolean ok = album.albumPassword == null || album.albumPassword.equals(request.optString("password"));
                    // VaultAlbumTask kind 1 runs only after a matching password.
                    if (ok) new VaultAlbumTask(album, 1).invoke();
                    // A wrong password still answers 200; the client must read "result".
                    result.put("result", ok ? "ok" : "wrong password");
                    break;
                }
                default: { // rename an album ("newName")
                    VaultAlbum album = album(request, fake);
                    if (album == null) return notFound();
                    // A missing newName makes getString throw JSONException, which the catch below
                    // turns into a 400.
                    VaultRepository.renameAlbum(album, request.getString("newName"));
                    break;
                }
            }
            return answer(ResponseStatus.OK, "application/json", result.toString());
        } catch (Exception e) {
            logging.AppLogger.d("PVWifiServer", "route " + uriPattern + " error: " + e);
            return answer(ResponseStatus.BAD_REQUEST, "text/plain", String.valueOf(e.getMessage()));
        }
    }

    /** Each uploaded file (form field: its name in params, its parsed copy in files) into the album of "albumNames" (a JSON array). */
    private bp_2 upload(HashMap<String, String> params, Map<String, String> files) throws Exception {
        // Multipart fields arrive as strings: "true" in any letter case means the decoy vault, and
        // a missing field means the real one.
        boolean fake = Boolean.parseBoolean(params.get("fake"));
        String albumNames = params.get("albumNames");
        // albumNames here is a JSON array that was encoded into a form field.
        List<String> path = albumNames == null ? new ArrayList<>() : names(new JSONArray(albumNames));
        VaultAlbum album = path.isEmpty() ? null : AppScope.repository.findAlbumByPath(path, fake);
        // An empty path leaves album null, so an upload always needs a named album and can never
        // go to the top level.
        if (album == null) return notFound();
        JSONArray stored = new JSONArray();
        if (files != null) {
            for (Map.Entry<String, String> entry : files.entrySet()) {
                // files and params share the form field name as key: files gives the parsed copy
                // on disk and params the original file name.
                String name = params.get(entry.getKey());
                VaultAsset asset = VaultBloc.createAsset(VaultRepository.INSTANCE, new File(entry.getValue()), album, null,
                        name, null, null, null, null, null, null, null, null, null, null, null, null, 0);
                // An asset that createAsset does not return is left out of "data", so the client
                // can tell which files were stored.
                if (asset != null) stored.put(asset.fileName);
            }
        }
        // This runs once after the loop, even when no file was stored.
        VaultBloc.notifyAlbumUpdated(album);
        JSONObject result = new JSONObject();
        result.put("result", "ok");
        result.put("data", stored);
        return answer(ResponseStatus.OK, "application/json", result.toString());
    }

    /** A vault file, decrypted, if it lies inside base. */
    private static bp_2 file(File file, File base) throws Exception {
        // The separator is appended so that a sibling such as ".../vault2/x" does not pass a
        // prefix test against ".../vault".
        String basePath = base.getCanonicalPath() + File.separator;
        // Canonical paths resolve ".." and symlinks before the comparison.
        if (!file.getCanonicalPath().startsWith(basePath) || !file.exists()) return notFound();
        EncryptedFileInputStream in = new EncryptedFileInputStream(file);
        // With no dot, lastIndexOf gives -1 and the whole name is used as the extension, which
        // usually finds no MIME type and falls back to octet-stream.
        String ext = file.getName().substring(file.getName().lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        // The declared length is plainLength, the size of what the stream yields after decryption,
        // not the file's size on disk.
        return withHeaders(new bp_2(ResponseStatus.OK, mime != null ? mime : "application/octet-stream", in, in.reader.plainLength));
    }

    private VaultAlbum album(JSONObject request, boolean fake) throws Exception {
        // getJSONArray throws when albumNames is missing, which ends in a 400.
        return AppScope.repository.findAlbumByPath(names(request.getJSONArray("albumNames")), fake);
    }

    private static List<String> names(JSONArray array) throws Exception {
        List<String> names = new ArrayList<>();
        // A null array gives an empty list; callers rely on this for optional paths.
        for (int i = 0; array != null && i < array.length(); i++) names.add(array.getString(i));
        return names;
    }

    private static List<VaultAsset> assets(JSONArray array) throws Exception {
        List<VaultAsset> assets = new ArrayList<>();
        for (String name : names(array)) {
            VaultAsset asset = VaultBloc.getAssetByFileName(name);
            if (asset != null) assets.add(asset);
        }
        return assets;
    }

    /** An album behind a password not yet given (listAlbum's "ifLocked"): opened by /unlockAlbum first. */
    private static bp_2 locked() {
        // The answer is a 400 with a text reason, not a 404, so the client can tell a locked album
        // from a missing one.
        return answer(ResponseStatus.BAD_REQUEST, "text/plain", "Album is locked");
    }

    private static bp_2 notFound() {
        return answer(ResponseStatus.NOT_FOUND, "text/plain", null);
    }

    private static bp_2 answer(ResponseStatus status, String mime, String text) {
        // A null text gives an empty body with the given MIME type and a length of 0.
        byte[] bytes = text == null ? new byte[0] : text.getBytes(StandardCharsets.UTF_8);
        return withHeaders(new bp_2(status, mime, new ByteArrayInputStream(bytes), bytes.length));
    }

    private static bp_2 withHeaders(bp_2 response) {
        // Field e holds the response's header map; every answer path calls this once before
        // returning.
        HashMap headers = (HashMap) response.e;
        headers.put("Access-Control-Allow-Origin", "*");
        headers.put("Access-Control-Allow-Credentials", "true");
        return response;
    }
}
