/*
 * Shows keytalk modules in a RecyclerView, with an optional footer row after the last module. Each
 * module's real view holder is built once, when items are added, using whatever keyword and
 * dark-theme values are set at that moment. onCreateViewHolder only ever makes plain container
 * rows or the footer. onBindViewHolder drops the prebuilt view for that position into a container,
 * and onViewRecycled takes it out again. The index-based methods (coach marks, playKeytalk,
 * setKeytalkSelected) reach the prebuilt holder at a module index directly, whether or not its row
 * is on screen.
 */
package com.valrevo.maimovie.ui.main.fragment.pick.fragment.keytalk_finder.module_adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.valrevo.maimovie.base.adapter.BaseListAdapter;
import com.valrevo.maimovie.base.viewholder.BaseViewHolder;
import com.valrevo.maimovie.data.model.KeytalkModel;
import com.valrevo.maimovie.data.model.KeytalkModuleModel;
import com.valrevo.maimovie.ui.main.fragment.pick.fragment.keytalk_finder.viewholder.keytalk_module.KeytalkFinderAwardRankKeytalkModuleViewHolder;
import com.valrevo.maimovie.ui.main.fragment.pick.fragment.keytalk_finder.viewholder.keytalk_module.KeytalkFinderFooterViewHolder;
import com.valrevo.maimovie.ui.main.fragment.pick.fragment.keytalk_finder.viewholder.keytalk_module.KeytalkFinderKeytalkModuleContainerViewHolder;
import com.valrevo.maimovie.ui.main.fragment.pick.fragment.keytalk_finder.viewholder.keytalk_module.KeytalkFinderKeytalkModuleViewHolder;
import com.valrevo.maimovie.ui.main.fragment.pick.fragment.keytalk_finder.viewholder.keytalk_module.KeytalkFinderTopKeytalkModuleViewHolder;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * Each module's holder is built up front in add, setAll and addAll and kept in holders.
 * RecyclerView rows are only containers that host those prebuilt views, so holders and items must
 * stay the same length and order.
 */
public class KeytalkModuleAdapter extends BaseListAdapter<KeytalkModuleModel, BaseViewHolder> implements KeytalkModuleAdapterCallback {

    // view type of the trailing footer row
    private static final int FOOTER_TYPE = 0;

    /**
     * These holders are never given to RecyclerView; only their itemView is placed inside a
     * container row, so the adapter owns their lifetime.
     */
    protected List<BaseViewHolder> holders = new ArrayList<>();

    /**
     * Used only by createHolder to inflate the prebuilt module views.
     */
    protected Context context;
    /**
     * Passed to every module holder's bind and handed to the footer as its keyword.
     */
    protected String sourceTag;
    /**
     * When true, one extra row follows the last module, which shifts getItemCount and the footer
     * test in getItemViewType.
     */
    protected boolean hasFooter;

    public KeytalkModuleAdapter(Context context, String sourceTag, boolean hasFooter) {
        this.context = context;
        this.sourceTag = sourceTag;
        this.hasFooter = hasFooter;
    }

    /**
     * Design type 7 builds the top holder, the only one that receives keyword; type 8 builds the
     * award-rank holder; every other value builds the default holder with the current darkTheme.
     * Changing keyword or darkTheme later does not touch holders already built.
     */
    private BaseViewHolder createHolder(KeytalkModuleModel item) {
        BaseViewHolder holder;
        switch (item.getDesignType()) {
            case 7:
                holder = KeytalkFinderTopKeytalkModuleViewHolder.create(context);
                ((KeytalkFinderTopKeytalkModuleViewHolder) holder).bind(item, keyword, sourceTag);
                break;
            case 8:
                holder = KeytalkFinderAwardRankKeytalkModuleViewHolder.create(context);
                ((KeytalkFinderAwardRankKeytalkModuleViewHolder) holder).bind(item, sourceTag);
                break;
            default:
                holder = KeytalkFinderKeytalkModuleViewHolder.create(context, darkTheme);
                ((KeytalkFinderKeytalkModuleViewHolder) holder).bind(item, sourceTag);
                break;
        }
        return holder;
    }

    /**
     * With a footer, position size() returns FOOTER_TYPE. For example, with 3 modules, positions 0
     * to 2 give their design types and position 3 gives 0.
     */
    @Override
    public int getItemViewType(int position) {
        if (hasFooter) {
            if (position == getItemCount() - 1) {
                return FOOTER_TYPE;
            } else {
                return items.get(position).getDesignType();
            }
        } else {
            return items.get(position).getDesignType();
        }
    }

    /**
     * The holder is built before the item is appended, so both lists grow together.
     */
    @Override
    public void add(KeytalkModuleModel item) {
        holders.add(createHolder(item));
        items.add(item);
    }

    @Override
    public void clear() {
        holders.clear();
        items.clear();
    }

    /**
     * holders.remove throws for an out-of-range index before items is touched, so the two lists
     * stay the same length.
     */
    @Override
    public KeytalkModuleModel remove(int position) {
        holders.remove(position);
        return items.remove(position);
    }

    /**
     * Positions below size() index both lists directly because the footer, when present, is always
     * the last position.
     */
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        if (holder instanceof KeytalkFinderKeytalkModuleContainerViewHolder) {
            ((KeytalkFinderKeytalkModuleContainerViewHolder) holder)
                    .addContent(holders.get(position));
        } else if (holder instanceof KeytalkFinderFooterViewHolder) {
            ((KeytalkFinderFooterViewHolder) holder).setKeyword(sourceTag);
        }
    }

    /**
     * Every non-footer view type gets the same container, because the module's own view is
     * supplied later in onBindViewHolder.
     */
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder;
        if (hasFooter && viewType == FOOTER_TYPE) {
            holder = KeytalkFinderFooterViewHolder.create(parent, darkTheme);
        } else {
            holder = KeytalkFinderKeytalkModuleContainerViewHolder.create(parent);
        }
        return holder;
    }

    /**
     * Emptying the container clears the prebuilt view's parent, which addContent requires before
     * that view can be attached to another container.
     */
    @Override
    public void onViewRecycled(BaseViewHolder holder) {
        if (holder instanceof KeytalkFinderKeytalkModuleContainerViewHolder) {
            ((KeytalkFinderKeytalkModuleContainerViewHolder) holder).removeContent();
        }
        super.onViewRecycled(holder);
    }

    /**
     * For example, 4 modules with a footer give 5 rows.
     */
    @Override
    public int getItemCount() {
        if (hasFooter) {
            return size() + 1;
        } else {
            return size();
        }
    }

    /**
     * i must not be negative; an index past the end, or a holder that is not the default type, is
     * ignored. This hides the coach mark.
     */
    public void populateKeytalks(int i) {
        if (holders.size() > i && holders.get(i) instanceof KeytalkFinderKeytalkModuleViewHolder) {
            ((KeytalkFinderKeytalkModuleViewHolder) holders.get(i)).hideCoachMark();
        }
    }

    /**
     * Mirror of populateKeytalks: shows the coach mark on the default holder at index i.
     */
    public void releaseKeytalks(int i) {
        if (holders.size() > i && holders.get(i) instanceof KeytalkFinderKeytalkModuleViewHolder) {
            ((KeytalkFinderKeytalkModuleViewHolder) holders.get(i)).showCoachMark();
        }
    }

    /**
     * Read only when holders are built in createHolder.
     */
    private String keyword;
    private boolean darkTheme;

    /**
     * Affects holders built after this call and footer rows created afterwards.
     */
    public void setDarkTheme(boolean darkTheme) {
        this.darkTheme = darkTheme;
    }

    /**
     * Bounds are checked against items, and only default holders refresh. Anything thrown, such as
     * by a negative index, is logged at debug level and swallowed.
     */
    public void playKeytalk(int moduleIndex, int keytalkIndex) {
        try {
            if (moduleIndex < items.size() && keytalkIndex < items.get(moduleIndex).getKeytalkModels().size()) {
                BaseViewHolder holder = holders.get(moduleIndex);
                if (holder instanceof KeytalkFinderKeytalkModuleViewHolder) {
                    ((KeytalkFinderKeytalkModuleViewHolder) holder).refreshKeytalkView(keytalkIndex);
                }
            }
        } catch (Exception e) {
            Timber.d(e);
        }
    }

    /**
     * The model flag is set first and then read back, so every holder type shows the stored value.
     * For example, (1, 2, true) selects the third keytalk of the second module.
     */
    public void setKeytalkSelected(int moduleIndex, int keytalkIndex, boolean isSelect) {
        try {
            if (moduleIndex < items.size() && keytalkIndex < items.get(moduleIndex).getKeytalkModels().size()) {
                KeytalkModel keytalk = items.get(moduleIndex).getKeytalkModels().get(keytalkIndex);
                keytalk.setSelect(isSelect);

                BaseViewHolder holder = holders.get(moduleIndex);
                if (holder instanceof KeytalkFinderKeytalkModuleViewHolder) {
                    ((KeytalkFinderKeytalkModuleViewHolder) holder).setKeytalkSelected(keytalkIndex, keytalk.isSelect());
                } else if (holder instanceof KeytalkFinderTopKeytalkModuleViewHolder) {
                    ((KeytalkFinderTopKeytalkModuleViewHolder) holder).setKeytalkSelected(keytalkIndex, keytalk.isSelect());
                } else if (holder instanceof KeytalkFinderAwardRankKeytalkModuleViewHolder) {
                    ((KeytalkFinderAwardRankKeytalkModuleViewHolder) holder).setKeytalkSelected(keytalkIndex, keytalk.isSelect());
                }
            }
        } catch (Exception e) {
            Timber.d(e);
        }
    }

    /**
     * Only type-7 holders built after this call receive the new keyword.
     */
    @Override
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * The parameter hides the field, so this.items is the adapter's list. Holders are rebuilt for
     * every new item before the items are stored.
     */
    @Override
    public void setAll(List<KeytalkModuleModel> items) {
        holders.clear();
        this.items.clear();

        for (KeytalkModuleModel item : items) {
            holders.add(createHolder(item));
        }

        this.items.addAll(items);
    }

    /**
     * Appends without clearing, keeping the new holders in the same order as the new items.
     */
    @Override
    public void addAll(List<KeytalkModuleModel> items) {
        for (KeytalkModuleModel item : items) {
            holders.add(createHolder(item));
        }

        this.items.addAll(items);
    }
}
