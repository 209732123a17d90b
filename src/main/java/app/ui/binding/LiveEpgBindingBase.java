/*
 * Holds eight named views of the live screen: the kind, channel and EPG lists with their
 * containers, the root and a no-data text. Each is stored once by the constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract
class LiveEpgBindingBase extends ViewDataBinding {
    
    public final
    LinearLayout chalLayout;
    
    public final
    RecyclerView chalListView;
    
    
    public final
    FrameLayout epgRootLayout;
    
    public final
    RecyclerView epgListView;
    
    public final
    LinearLayout kindLayout;
    
    public final
    RecyclerView kindListView;
    
    public final
    RelativeLayout rootLayout;
    
    
    public final
    TextView noDataText;
    
    
    /**
     * The subclass passes slots 3, 4, 5, 6, 1, 2, 0, 7 in this order. Several parameters share a
     * type, so swapping two of them still compiles and binds the wrong view.
     */
    public LiveEpgBindingBase(View view, LinearLayout chalLayout, RecyclerView chalListView, FrameLayout epgRootLayout,
                       RecyclerView epgListView, LinearLayout kindLayout, RecyclerView kindListView,
                       RelativeLayout rootLayout, TextView noDataText
    ) {
        super(0, view, null);
        this.chalLayout=chalLayout;
        this.chalListView=chalListView;
        this.epgRootLayout=epgRootLayout;
        this.epgListView=epgListView;
        this.kindLayout=kindLayout;
        this.kindListView=kindListView;
        this.rootLayout=rootLayout;
        this.noDataText=noDataText;
    }
}
