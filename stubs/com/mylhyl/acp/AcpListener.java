// Working replacement for Acp (com.mylhyl.acp; not served by any registry here),
// written from the app's calls: told whether every asked permission was granted, or which were not.
package com.mylhyl.acp;

import java.util.List;

public interface AcpListener {
    void onGranted();

    void onDenied(List<String> permissions);
}
