package me.drabemex.poetry.poetry;

import me.drabemex.api.model.Appreciation;
import me.drabemex.model.Poetry;
import me.drabemex.model.Translation;

/**
 * 和古诗详情相关的MVP契约
 */
public interface PoetryContract {

    /**
     * 古诗详情的View需要实现的方法
     */
    interface PoetryView {
        /**
         * 开始加载数据的过程
         */
        void loadDataStart();

        /**
         * 加载数据失败之后的处理
         */
        void loadDataFail(Throwable throwable);

        /**
         * 加载数据成功之后的处理
         */
        void loadDataFinish(Poetry poem);

        /**
         * 加载译文之后更新译文
         */
        void updateFanyi(Translation translation);

        /**
         * 加载赏析之后更新赏析
         */
        void updateShangxi(Appreciation appreciation);
    }

}
