/*
 * Callbacks through which a presenter reports load start, failure and the loaded Author.
 */
package me.drabemex.poetry.poet;

import me.drabemex.model.Author;

public interface PoetContract {

    interface PoetView {
        void loadDataStart();
        void loadDataFail(Throwable error);
        void loadDataFinish(Author result);
    }

}
