/*
 * Keeps the loading image, the loading line and the root layout of the live loading overlay as
 * final fields set by the constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

public abstract
class LiveLoadingBindingBase extends ViewDataBinding {
    
    public final
    ImageView loadingImage;
    
    /**
     * Typed as plain View, so any view class placed in that slot is accepted.
     */
    public final
    View loadingLine;
    
    public final
    RelativeLayout rootLayout;
    
    
    public LiveLoadingBindingBase(View view, ImageView loadingImage, View loadingLine, RelativeLayout rootLayout) {
        super(0, view, null);
        this.loadingImage=loadingImage;
        this.loadingLine=loadingLine;
        this.rootLayout=rootLayout;
    }
}
