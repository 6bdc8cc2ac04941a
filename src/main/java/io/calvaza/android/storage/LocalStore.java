/*
 * Declares the local mappings the sync steps use: getName maps a server collection id to the id
 * they pass to RemoteApi, getParentId maps such an id back to a collection id, and the file and
 * link entries mark what has already been uploaded or linked.
 */
package io.calvaza.android.storage;

import java.util.List;

public interface LocalStore {

    List<String> listKeys();

    void putLink(String localId, String target, String link);

    String getLinkTarget(String localId, String target);

    String getName(String localId);

    void putName(String localId, String value);

    String getParentId(String localId);

    void removeItem(String localId);

    void putFileUri(String localId, String fileId, String uri);

    String getHash(String localId);

    String getFileUri(String fileId);

    String getFileName(String fileId);

    String getFileType(String fileId);

    String getFileState(String fileId);

    void removeFile(String fileId);

    List<String> listFileIds();

    List<String> listItemIds();

    void removeLink(String linkId);
}
