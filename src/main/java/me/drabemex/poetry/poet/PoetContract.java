package me.drabemex.poetry.poet;

import me.drabemex.model.Author;

public interface PoetContract {

    /**
     * PoetActivity treats a null result in loadDataFinish as the empty state, not as a failure.
     */
    interface View2 {
        void loadDataStart();
        void loadDataFail(Throwable error);
        void loadDataFinish(Author result);
    }

}
