/*
 * Keeps the i_2 instance passed to the constructor together with a logger obtained by calling
 * zzss.zzb with the tag "common". Both are stored in final fields and nothing else happens here.
 */
package app.mlkit;

import com.google.android.gms.internal.mlkit_common.zzsh;
import com.google.android.gms.internal.mlkit_common.zzss;
import com.google.mlkit.common.sdkinternal.i_2;

public final class CommonModelManager {
    private final zzsh commonLogger;
    private final i_2 remoteModelManager;

    public CommonModelManager(i_2 remoteModelManager) {
        zzsh logger = zzss.zzb("common");
        this.remoteModelManager = remoteModelManager;
        this.commonLogger = logger;
    }
}
