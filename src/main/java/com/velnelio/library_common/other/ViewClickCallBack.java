/*
 * Callback that passes the clicked view to whoever registered for clicks.
 */
package com.velnelio.library_common.other;

import android.view.View;

public interface ViewClickCallBack {
    void onViewClicked(View v);
}
