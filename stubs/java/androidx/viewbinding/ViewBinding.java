// Stand-in for the view-binding runtime interface (androidx.databinding:viewbinding), which no
// registry here serves: only the member that the checked-in binding classes implement.
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

public interface ViewBinding {
  @NonNull
  View getRoot();
}
