// Stand-in for androidx.databinding:viewbinding (not served on Maven Central).
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
