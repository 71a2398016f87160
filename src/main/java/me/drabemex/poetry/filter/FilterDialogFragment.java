/*
 * Shows a centered, untitled dialog of single-choice filter groups for search. onCreate reads the
 * incoming sort, category and type from arguments. onCreateDialog binds views, wires the buttons
 * and asks a presenter to load data, which arrives through onLoadDataFinish. Each loaded category
 * becomes a titled FlowLayout of CheckableTextView items, kept in flowLayouts in load order.
 * Confirming reads layouts 0, 1 and 2 as sort, category and type, reports them to an attached
 * OnFilterChangedListener and dismisses. A group's first item stands for no filter and maps to
 * null.
 */
package me.drabemex.poetry.filter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabemex.kiss.view.CheckableTextView;
import com.drabemex.kiss.view.FlowLayout;

import java.util.ArrayList;
import java.util.List;

import me.drabemex.poetry.R;
import me.drabemex.poetry.support.Analytics;
import me.drabemex.poetry.support.Logger;
import me.drabemex.poetry.base.BaseDialogFragment;
import me.drabemex.poetry.model.FilterModel;

/**
 * Show more filter rules for search
 */
public class FilterDialogFragment extends BaseDialogFragment implements FilterContract.FilterView {

    public static final String TAG = FilterDialogFragment.class.getSimpleName();

    private FilterContract.FilterPresenter presenter;

    private OnFilterChangedListener listener;

    /**
     * Set only by onLoadDataFinish; while it is null, populateCategories adds no groups.
     */
    private FilterModel.FilterData filterData;

    /**
     * Current filter values, where null means no filter for that group; seeded from arguments and
     * overwritten on confirm.
     */
    private String category;
    private String type;
    private String sort;

    @BindView(R.id.action_ok)
    TextView mActionOk;
    @BindView(R.id.action_reset)
    TextView mActionReset;

    @BindView(R.id.categoryLayout)
    LinearLayout mCategoryLayout;

    /**
     * One FlowLayout per category, appended in the order of filterData's categories, so the list
     * index equals the category index.
     */
    private List<FlowLayout> flowLayouts = new ArrayList<>();

    /**
     * Picked by category index modulo the array length, so the category at index 3 uses entry 0.
     */
    private int[] lineDrawables = new int[]{
            R.drawable.line_vertical_green,
            R.drawable.line_vertical_green,
            R.drawable.line_vertical_green
    };

    /**
     * Colour resource ids for item text, picked by category index modulo length in the same way as
     * lineDrawables.
     */
    private int[] colors = new int[]{
            R.color.color_theme_lightblue,
            R.color.color_theme_lightblue,
            R.color.color_theme_lightblue};

    /**
     * Implemented by the host Context; any argument may be null, meaning that group's first item
     * was chosen.
     */
    public interface OnFilterChangedListener {
        void onFilterChanged(String category, String type, String sort);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.info(TAG, "onCreate");
        parseArguments();
    }

    /**
     * Reads keys c, t and x into category, type and sort. Missing arguments or keys leave them
     * null, which later checks each group's first item.
     */
    private void parseArguments() {
        Bundle args = getArguments();
        if (args != null) {
            category = args.getString("c", null);
            type = args.getString("t", null);
            sort = args.getString("x", null);
            Logger.info(TAG, String.format("parseFilterBundle: %s, %s, %s", category, type, sort));
        } else {
            category = null;
            type = null;
            sort = null;
            Logger.info(TAG, "parseFilterBundle empty");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Logger.info(TAG, "onCreateDialog");

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_explore_filter, null);
        builder.setView(view);

        Dialog dialog = builder.create();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(true);
        // The window may be null, so its params are adjusted only when it exists; the transparent
        // background lets the inflated layout draw its own.
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.gravity = Gravity.CENTER;
            wlp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(wlp);
        }

        // Views must be bound before setupListeners uses mCategoryLayout and the two buttons.
        ButterKnife.bind(this, view);
        setupListeners();

        // The presenter must exist first, because loadFilterData does nothing while presenter is
        // null.
        bindPresenter();
        loadFilterData();

        return dialog;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only a host that implements OnFilterChangedListener gets callbacks; otherwise confirming
        // just dismisses.
        if(context != null && context instanceof OnFilterChangedListener){
            listener = (OnFilterChangedListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if(listener != null){
            listener = null;
        }
    }

    public void bindPresenter() {
        presenter = new FilterPresenterImpl();
        presenter.attachView(this);
    }

    @Override
    public void loadDataStart() {
        Logger.info(TAG, "loadDataStart");

        // The trace started here is marked failed in loadDataFail or successful in
        // onLoadDataFinish, and is stopped in both.
        trace = Analytics.startTrace("trace_load_filter");
        Analytics.reportEvent("data_filter_load_data");
    }

    @Override
    public void loadDataFail(Throwable e) {
        Logger.error(TAG, "loadDataFail", e);

        Analytics.traceFail(trace);
        Analytics.stopTrace(trace);
        Analytics.reportEvent("fail_filter_load_data");
    }

    @Override
    public void onLoadDataFinish(FilterModel.FilterData data) {
        Logger.info(TAG, "loadDataFinish");

        Analytics.traceSuccess(trace);
        Analytics.stopTrace(trace);
        // Stored before populateCategories, which reads filterData rather than a parameter.
        filterData = data;
        populateCategories();
    }

    private void loadFilterData() {
        if (presenter != null) {
            presenter.loadData();
        }
    }

    private void setupListeners() {
        // load layout animation
        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(getContext(), R.anim.layout_animation_scale);
        mCategoryLayout.setLayoutAnimation(controller);

        mActionReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetAllLayouts();
                Analytics.reportEvent("click_filter_reset");
            }
        });

        mActionOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmSelection();
            }
        });
    }

    private void confirmSelection() {
        // With no layouts, such as before data has loaded, the stored values stay unchanged and no
        // callback fires, but the dialog still closes.
        if (flowLayouts != null && !flowLayouts.isEmpty()) {
            // The index order is sort, category, type, which differs from the order of the
            // listener's parameters.
            sort = getCheckedText(flowLayouts.get(0));
            category = getCheckedText(flowLayouts.get(1));
            type = getCheckedText(flowLayouts.get(2));
            Logger.info(TAG, String.format("confirmCheckedFilter, %s, %s, %s", category, type, sort));
            //callback
            if (listener != null) {
                listener.onFilterChanged(category, type, sort);
            }
        }
        dismiss();
    }

    /**
     * return null if no item or the first (default) item was checked
     */
    private String getCheckedText(FlowLayout flowLayout) {
        // Scans children in order and returns at the first checked one. For example, with children
        // All, Tang and Song, a checked Song returns Song, while a checked All returns null.
        if (flowLayout != null) {
            int size = flowLayout.getChildCount();
            for (int i = 0; i < size; i++) {
                if (flowLayout.getChildAt(i) != null && flowLayout.getChildAt(i) instanceof CheckableTextView) {
                    CheckableTextView childView = (CheckableTextView) flowLayout.getChildAt(i);
                    if (childView.isChecked()) {
                        return i == 0 ? null : childView.getText().toString().trim();
                    }
                }
            }
        }
        return null;
    }

    private void populateCategories() {
        if (filterData != null && filterData.getCategories() != null) {
            // Each category adds its view and FlowLayout in turn.
            for (int i = 0; i < filterData.getCategories().size(); i++) {
                addCategoryView(filterData.getCategories().get(i), i);
            }
            //reset first
            resetAllLayouts();
            // restoreSelections touches only the first three layouts, so the reset just before it
            // is what leaves any later group with its first item checked.
            restoreSelections();
        }
    }

    private void resetAllLayouts() {
        if (flowLayouts != null && !flowLayouts.isEmpty()) {
            for (FlowLayout fLayout : flowLayouts) {
                resetLayout(fLayout);
            }
        }
    }

    /**
     * check the items matching the current filter values
     */
    private void restoreSelections() {
        // Layouts 0, 1 and 2 take sort, category and type, matching the order confirmSelection
        // reads them in.
        if (flowLayouts != null && !flowLayouts.isEmpty()) {
            //restore selections
            restoreSelection(flowLayouts.get(0), sort);
            restoreSelection(flowLayouts.get(1), category);
            restoreSelection(flowLayouts.get(2), type);
        }
    }

    /**
     * reset by select the first TextView
     */
    private void resetLayout(FlowLayout flowLayout) {
        //reset layout by select the first TextView
        if (flowLayout.getChildCount() >= 1
                && flowLayout.getChildAt(0) != null
                && flowLayout.getChildAt(0) instanceof CheckableTextView) {
            // When the layout is empty or its first child is not a CheckableTextView, nothing
            // changes, including any existing checks.
            checkItem(flowLayout, (CheckableTextView) flowLayout.getChildAt(0));
        }
    }

    private void restoreSelection(FlowLayout flowLayout, String text) {
        // Null or empty text means no filter, so the group falls back to its first item.
        if (TextUtils.isEmpty(text)) {
            resetLayout(flowLayout);
        } else {
            checkTextItem(flowLayout, text);
        }
    }

    /**
     * Checks every child whose trimmed text equals text and clears the rest. If nothing matches,
     * no item is left checked, and getCheckedText then returns null for that group.
     */
    private void checkTextItem(FlowLayout flowLayout, String text) {
        int size = flowLayout.getChildCount();
        for (int i = 0; i < size; i++) {
            if (flowLayout.getChildAt(i) != null && flowLayout.getChildAt(i) instanceof CheckableTextView) {
                CheckableTextView childView = (CheckableTextView) flowLayout.getChildAt(i);
                if (childView.getText().toString().trim().equals(text)) {//select this view
                    childView.setChecked(true);
                } else {//de-select other views
                    childView.setChecked(false);
                }
            }
        }
    }

    /**
     * Enforces single choice by clearing every other CheckableTextView child and then checking
     * prefChild last.
     */
    private void checkItem(FlowLayout flowLayout, CheckableTextView prefChild) {
        int size = flowLayout.getChildCount();
        for (int i = 0; i < size; i++) {
            if (flowLayout.getChildAt(i) != null && flowLayout.getChildAt(i) instanceof CheckableTextView) {
                CheckableTextView childView = (CheckableTextView) flowLayout.getChildAt(i);
                if (childView != prefChild) {
                    childView.setChecked(false);
                }
            }
        }
        prefChild.setChecked(true);
    }

    private void addCategoryView(final FilterModel.Category category, final int index) {
        View layout = LayoutInflater.from(getContext()).inflate(R.layout.layout_explore_category, null);
        CategoryViewHolder holder = new CategoryViewHolder(layout);

        holder.mCategoryName.setText(category.getName());

        //load line before name
        int spacePadding = getContext().getResources().getDimensionPixelSize(R.dimen.common_space_medium);
        // setCompoundDrawables uses the drawable's current bounds, so they are set to its
        // intrinsic size first or the line would not show at the expected size.
        Drawable drawable = ContextCompat.getDrawable(getContext(), lineDrawables[index % lineDrawables.length]);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        holder.mCategoryName.setCompoundDrawables(drawable, null, null, null);
        holder.mCategoryName.setCompoundDrawablePadding(spacePadding);

        //load category items
        for (FilterModel.Item item : category.getItems()) {
            // All items in one category share a colour, chosen by the category index.
            CheckableTextView itemView = createItemView(item, colors[index % colors.length]);
            holder.mFlowLayout.addView(itemView);
        }

        // add margin to the original view
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.MATCH_PARENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
        // Top and bottom margins space consecutive category blocks inside mCategoryLayout.
        params.topMargin = getContext().getResources().getDimensionPixelSize(R.dimen.common_space_large);
        params.bottomMargin = getContext().getResources().getDimensionPixelSize(R.dimen.common_space_medium);
        //spacing between categories
        mCategoryLayout.addView(layout, params);

        // Added after the view is attached, so its list position matches the index argument.
        flowLayouts.add(holder.mFlowLayout);
    }

    private CheckableTextView createItemView(final FilterModel.Item item, int textColor) {
        final CheckableTextView itemView = new CheckableTextView(getContext());
        int spaceSmall = getContext().getResources().getDimensionPixelSize(R.dimen.common_space_small);
        itemView.setPadding(spaceSmall, spaceSmall, spaceSmall, spaceSmall);
        itemView.setText(item.getName());
        itemView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        itemView.setPrimaryColor(ContextCompat.getColor(getContext(), textColor));
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClicked(itemView);
            }
        });
        return itemView;
    }

    private void onItemClicked(CheckableTextView itemView) {
        // toggle flips the state first. Clicking an unchecked item selects it alone, while
        // clicking the checked item clears it and falls back to the first item, so a group never
        // stays empty through clicks.
        itemView.toggle();
        if (itemView.isChecked()) {//select me and de-select others
            if (itemView.getParent() != null && itemView.getParent() instanceof FlowLayout) {
                checkItem((FlowLayout) itemView.getParent(), itemView);
            }
        } else {//reset to default select
            if (itemView.getParent() != null && itemView.getParent() instanceof FlowLayout) {
                resetLayout((FlowLayout) itemView.getParent());
            }
        }
    }

    /**
     * Holds the title and item container of one inflated category layout; binding runs in the
     * constructor, so both fields are set once it returns.
     */
    public class CategoryViewHolder {
        @BindView(R.id.category)
        TextView mCategoryName;
        @BindView(R.id.flowlayout)
        FlowLayout mFlowLayout;

        public CategoryViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
