/*
 * Maps layout resource ids to data binding classes. A static table gives each of 15 layouts a
 * number from 1 to 15. b() turns a single root view into the matching binding after checking the
 * view's tag. c() does the same for multi-view roots, but only for the two animation layouts.
 * Layouts outside the table return null from both methods, and collectDependencies supplies the
 * base adapters mapper alongside this one.
 */
package com.renbevia;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.ViewDataBinding;

import app.ui.binding.BottomChalBinding;
import app.ui.binding.ChannelListBinding;
import app.ui.binding.EpgItemBinding;
import app.ui.binding.KindItemBinding;
import app.ui.binding.KindNameItemBinding;
import app.ui.binding.KindNameRowBinding;
import app.ui.binding.LiveEpgBinding;
import app.ui.binding.LiveLoadingBinding;
import app.ui.binding.LiveMenuBinding;
import app.ui.binding.LiveMyAnimBinding;
import app.ui.binding.LiveTimeLayoutBinding;
import app.ui.binding.LoadingOverlayBinding;
import app.ui.binding.LoginLayoutBinding;
import app.ui.binding.MyAnimBinding;
import app.ui.binding.PalybackKindItemBinding;
import com.luckyhk.tv.R;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Keys are layout resource ids and values are the case numbers used by the switch in b() and
     * the checks in c(); the two must stay in step when a layout is added.
     */
    public static final SparseIntArray layoutIds;

    static {
        // The initial capacity of 15 matches the number of entries put below.
        layoutIds = new SparseIntArray(15);
        layoutIds.put(R.layout.bottom_layout, 1);
        layoutIds.put(R.layout.center_load_layout, 2);
        layoutIds.put(R.layout.cr_live_kind_item, 3);
        layoutIds.put(R.layout.epg_item, 4);
        layoutIds.put(R.layout.kind_item, 5);
        layoutIds.put(R.layout.list_layout, 6);
        layoutIds.put(R.layout.live_center_load_layout, 7);
        layoutIds.put(R.layout.live_list_layout, 8);
        layoutIds.put(R.layout.live_menu_layout, 9);
        layoutIds.put(R.layout.live_my_anim, 10);
        layoutIds.put(R.layout.live_time_layout, 11);
        layoutIds.put(R.layout.login_layout, 12);
        layoutIds.put(R.layout.my_anim, 13);
        layoutIds.put(R.layout.palyback_kind_item, 14);
        layoutIds.put(R.layout.vod_kind_item, 15);
    }

    @Override
    public final List<DataBinderMapper> collectDependencies() {
        // The mapper listed here is returned as this mapper's dependencies.
        ArrayList<DataBinderMapper> mappers = new ArrayList<>(2);
        mappers.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return mappers;
    }

    @Override
    public final ViewDataBinding b(View view, int layoutId) {
        // SparseIntArray.get returns 0 for a missing key, and no entry uses 0, so any layout not
        // in the table fails the > 0 test and falls through to null.
        int bindingType = layoutIds.get(layoutId);
        if (bindingType > 0) {
            Object tag = view.getTag();
            // Every known layout requires a tag on its root, so a view with no tag fails here
            // before any type check.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // The binding class is chosen by number, not by name likeness. For example, kind_item
            // (case 5) yields KindNameRowBinding, while vod_kind_item (case 15) yields
            // KindItemBinding.
            switch (bindingType) {
                case 1:
                    // The tag must be exactly "layout/<layout name>_0". For example, an epg_item
                    // view tagged "layout/epg_item_0" reaches case 4 and gets an EpgItemBinding,
                    // while any other tag throws IllegalArgumentException.
                    if (!"layout/bottom_layout_0".equals(tag)) {
                        throw new IllegalArgumentException(String.format("The tag for bottom_layout is invalid. Received: %s",
                                tag));
                    }
                    return new BottomChalBinding(view);
                case 2:
                    if (!"layout/center_load_layout_0".equals(tag)) {
                        throw new IllegalArgumentException(String.format("The tag for center_load_layout is invalid. Received: %s",
                                tag));
                    }
                    return new LoadingOverlayBinding(view);
                case 3:
                    if (!"layout/cr_live_kind_item_0".equals(tag)) {
                        throw new IllegalArgumentException(String.format("The tag for cr_live_kind_item is invalid. Received: %s",
                                tag));
                    }
                    return new KindNameItemBinding(view);
                case 4:
                    if (!"layout/epg_item_0".equals(tag)) {
                        throw new IllegalArgumentException(String.format("The tag for epg_item is invalid. Received: %s",
                                tag));
                    }
                    return new EpgItemBinding(view);
                case 5:
                    if (!"layout/kind_item_0".equals(tag)) {
                        throw new IllegalArgumentException(String.format("The tag for kind_item is invalid. Received: %s",
                                tag));
                    }
                    return new KindNameRowBinding(view);
                case 6:
                    if (!"layout/list_layout_0".equals(tag)) {
                        throw new IllegalArgumentException(String.format("The tag for list_layout is invalid. Received: %s",
                                tag));
                    }
                    return new ChannelListBinding(view);
                case 7:
                    if (!"layout/live_center_load_layout_0".equals(tag)) {
                        throw new IllegalArgumentException(String.format("The tag for live_center_load_layout is invalid. Received: %s",
                                tag));
                    }
                    return new LiveLoadingBinding(view);
                case 8:
                    if (!"layout/live_list_layout_0".equals(tag)) {
                        throw new IllegalArgumentException(String.format("The tag for live_list_layout is invalid. Received: %s",
                                tag));
                    }
                    return new LiveEpgBinding(view);
                case 9:
                    if (!"layout/live_menu_layout_0".equals(tag)) {
                        throw new IllegalArgumentException(String.format("The tag for live_menu_layout is invalid. Received: %s",
                                tag));
                    }
                    return new LiveMenuBinding(view);
                case 10:
                    if (!"layout/live_my_anim_0".equals(tag)) {
                        throw new IllegalArgumentException(String.format("The tag for live_my_anim is invalid. Received: %s",
                                tag));
                    }
                    // The animation bindings take an array of roots, so a single view is wrapped
                    // in a one-element array, the same constructor c() uses.
                    return new LiveMyAnimBinding(new View[]{view});
                case 11:
                    if (!"layout/live_time_layout_0".equals(tag)) {
                        throw new IllegalArgumentException(String.format("The tag for live_time_layout is invalid. Received: %s",
                                tag));
                    }
                    return new LiveTimeLayoutBinding(view);
                case 12:
                    if (!"layout/login_layout_0".equals(tag)) {
                        throw new IllegalArgumentException(String.format("The tag for login_layout is invalid. Received: %s",
                                tag));
                    }
                    return new LoginLayoutBinding(view);
                case 13:
                    if (!"layout/my_anim_0".equals(tag)) {
                        throw new IllegalArgumentException(String.format("The tag for my_anim is invalid. Received: %s",
                                tag));
                    }
                    return new MyAnimBinding(new View[]{view});
                case 14:
                    if (!"layout/palyback_kind_item_0".equals(tag)) {
                        throw new IllegalArgumentException(String.format("The tag for palyback_kind_item is invalid. Received: %s",
                                tag));
                    }
                    return new PalybackKindItemBinding(view);
                case 15:
                    if (!"layout/vod_kind_item_0".equals(tag)) {
                        throw new IllegalArgumentException(String.format("The tag for vod_kind_item is invalid. Received: %s",
                                tag));
                    }
                    return new KindItemBinding(view);
                default:
                    break;
            }
        }
        // Reached for layouts missing from the table and for any number without a case.
        return null;
    }

    @Override
    public final ViewDataBinding c(View[] views, int itemId) {
        // An empty array returns null without a table lookup, so views[0] below is always present.
        if (views.length != 0) {
            int bindingType = layoutIds.get(itemId);
            if (bindingType > 0) {
                // Only the first root's tag is checked; the remaining views are passed through
                // unchecked.
                Object tag = views[0].getTag();
                if (tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
                // Only cases 10 and 13 accept several roots; the other known layouts fall through
                // to null here and bind only through b().
                if (bindingType == 10) {
                    if (!"layout/live_my_anim_0".equals(tag)) {
                        throw new IllegalArgumentException(String.format("The tag for live_my_anim is invalid. Received: %s",
                                tag));
                    }
                    return new LiveMyAnimBinding(views);
                }
                if (bindingType == 13) {
                    if (!"layout/my_anim_0".equals(tag)) {
                        throw new IllegalArgumentException(String.format("The tag for my_anim is invalid. Received: %s",
                                tag));
                    }
                    return new MyAnimBinding(views);
                }
            }
        }
        // Also the result for a known single-root layout passed as an array, for example epg_item.
        return null;
    }
}
