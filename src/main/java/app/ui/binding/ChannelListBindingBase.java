/*
 * Holds the two list views and their enclosing layouts for the channel list screen, each set once
 * by the constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.views.MListView;

public abstract
class ChannelListBindingBase extends ViewDataBinding {
    
    public final
    MListView chalListView;
    
    public final
    LinearLayout chalLayout;
    
    public final
    MListView kindListView;
    
    public final
    LinearLayout kindLayout;
    
    
    /**
     * The parameter order is channel list, channel layout, kind list, kind layout, which is the
     * reverse of the slot numbers that fill them.
     */
    public ChannelListBindingBase(View view, MListView chalListView, LinearLayout chalLayout, MListView kindListView,
                           LinearLayout kindLayout
    ) {
        super(0, view, null);
        this.chalListView=chalListView;
        this.chalLayout=chalLayout;
        this.kindListView=kindListView;
        this.kindLayout=kindLayout;
    }
}
