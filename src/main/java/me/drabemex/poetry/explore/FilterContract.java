package me.drabemex.poetry.explore;

import me.drabemex.model.PoetryList;
import me.drabemex.poetry.model.FilterModel;

/**
 * [筛选]的Contract
 */
public interface FilterContract {

    /**
     * The presenter starts the loads, and results come back only through the LoadCallback given to
     * setView.
     */
    interface Presenter {
        void setView(LoadCallback view); // 设置回调视图

        void loadData(String typeId, String keyword, String tag); // 加载数据

        void reload(); // 重新加载

        void filter(String typeId, String keyword, String tag); // 过滤数据

    }

    /**
     * Each kind of load (filtered data, filter options, further pages) reports as a start, finish
     * or fail call.
     */
    interface LoadCallback {

        void loadDataStart(); // 加载过滤数据 开始

        void loadDataFinish(PoetryList recommended); // 加载过滤数据 完毕

        void loadDataFail(Throwable t); // 加载过滤数据 失败

        void loadFilterStart(); // 加载筛选项数据 开始

        void loadFilterFinish(FilterModel.FilterData filterData); // 加载筛选项数据 成功

        void loadFilterFail(Throwable t); // 加载筛选项数据 失败

        void loadMoreStart(int page); // 加载更多 开始

        void loadMoreFinish(PoetryList recommended); // 加载更多 完毕

        void loadMoreFail(Throwable t); // 加载更多 失败

    }
}
