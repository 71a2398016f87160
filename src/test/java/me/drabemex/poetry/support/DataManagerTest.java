/*
 * Runs each DataManager data call against the site that SiteTest serves and checks the models
 * parsed from its pages. Every call reports to a Results object, and await waits for that callback
 * before the result and error fields are read. Unknown ids must give a null result with no error.
 * Two cases test failure: site.failing makes the site answer with an error status, and pointing
 * http.proxyPort at a closed port makes connecting fail. Both must set error.
 */
package me.drabemex.poetry.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.net.ServerSocket;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import retrofit2.HttpException;

import me.drabemex.api.model.Appreciation;
import me.drabemex.model.Author;
import me.drabemex.model.Poetry;
import me.drabemex.model.PoetryList;
import me.drabemex.model.SearchResult;
import me.drabemex.model.Translation;
import me.drabemex.poetry.Results;
import me.drabemex.poetry.SiteTest;

/** Each data call through DataManager and RetrofitPoetryApi against the site stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DataManagerTest extends SiteTest {

    /**
     * getInstance and init run before every call, so each test works with a manager initialised on
     * the Robolectric application.
     */
    private DataManager data() {
        DataManager manager = DataManager.getInstance();
        manager.init(RuntimeEnvironment.getApplication());
        return manager;
    }

    @Test
    public void authorIsParsedFromThePoetPage() {
        Results<Author> r = new Results<>();
        data().getAuthor(1, r);
        Author author = r.await().result;
        assertEquals(1, author.getId());
        assertEquals("李白", author.getName());
        assertTrue(author.getDesc().startsWith("李白，字太白"));
        // The description keeps the trailing poem-count text from the poet page, here ► 3篇诗文.
        assertTrue(author.getDesc().endsWith("► 3篇诗文"));
        assertEquals("http://so.gushiwen.org/authorImg/1.png", author.getImageUrl());
        assertTrue(author.getIntroduction().contains("碎叶城"));
        // The introduction is stripped of the 生平 heading and the 收起 toggle text.
        assertFalse(author.getIntroduction().contains("生平"));
        assertFalse(author.getIntroduction().contains("收起"));
    }

    @Test
    public void unknownIdsGiveNull() {
        Results<Author> author = new Results<>();
        data().getAuthor(999, author);
        Results<Poetry> poem = new Results<>();
        data().getPoetry(999, poem);
        Results<Translation> fanyi = new Results<>();
        data().getTranslation(999, fanyi);
        assertNull(author.await().result);
        assertNull(poem.await().result);
        assertNull(fanyi.await().result);
        // An unknown id gives a null result without setting error, unlike the failing status
        // further down.
        assertNull(poem.error);
    }

    @Test
    public void poemCarriesTextTagsPoetAndIds() {
        Results<Poetry> r = new Results<>();
        data().getPoetry(71, r);
        Poetry poem = r.await().result;
        assertEquals(71, poem.getId());
        assertEquals("静夜思", poem.getName());
        assertEquals("唐代", poem.getDynasty());
        assertEquals("李白", poem.getAuthor());
        assertEquals(1, poem.getAuthorId());
        assertTrue(poem.getContent().startsWith("床前明月光"));
        assertEquals(Arrays.asList("思乡", "月亮", "唐诗三百首"), poem.getTags());
        // The translation id 45714 is the same one that getTranslation is given in
        // translationAndAppreciationAreCleaned.
        assertEquals(45714, poem.getFanyiId());
        assertEquals(7102, poem.getShangxiId());
        assertTrue(poem.getSource().endsWith("3篇诗文"));
        // getSubject carries the poet's image URL, the same value that getAuthor gives as
        // getImageUrl for poet 1.
        assertEquals("http://so.gushiwen.org/authorImg/1.png", poem.getSubject());
        assertFalse(poem.isFavorite());
    }

    @Test
    public void searchAllGivesPoetsThenPoems() {
        Results<SearchResult> r = new Results<>();
        // A null type searches everything, and the results list poets before poems, so index 0 is
        // an Author and index 1 is a Poetry.
        data().search(1, "李白", null, r);
        SearchResult result = r.await().result;
        assertEquals(4, result.size());
        Author poet = (Author) result.get(0);
        assertEquals(1, poet.getId());
        assertEquals("李白", poet.getName());
        assertTrue(poet.getDesc().endsWith("3篇诗文"));
        assertEquals("静夜思", ((Poetry) result.get(1)).getName());
        assertEquals(71, ((Poetry) result.get(1)).getId());
    }

    @Test
    public void searchByTitleAndByAuthor() {
        Results<SearchResult> title = new Results<>();
        data().search(1, "明月", "title", title);
        SearchResult byTitle = title.await().result;
        assertEquals(1, byTitle.size());
        assertEquals(78, ((Poetry) byTitle.get(0)).getId());

        Results<SearchResult> author = new Results<>();
        data().search(1, "杜甫", "author", author);
        SearchResult byAuthor = author.await().result;
        assertTrue(byAuthor.get(0) instanceof Author);
        assertEquals(3, byAuthor.size());
    }

    @Test
    public void typedListFiltersAndPages() {
        Results<PoetryList> first = new Results<>();
        // Pages 1 and 2 of 唐代 and 诗 give 5 and then 2 poems, with poem 77 second on page 2. The
        // tag-only call passes null for the last two filters, and every poem it returns must carry
        // 秋天.
        data().getTypedPoetryList(1, null, "唐代", "诗", first);
        Results<PoetryList> second = new Results<>();
        data().getTypedPoetryList(2, null, "唐代", "诗", second);
        Results<PoetryList> tag = new Results<>();
        data().getTypedPoetryList(1, "秋天", null, null, tag);
        assertEquals(5, first.await().result.size());
        assertEquals(2, second.await().result.size());
        assertEquals(77, second.result.get(1).getId());
        assertEquals(4, tag.await().result.size());
        for (Poetry p : tag.result) {
            assertTrue(site.poem(p.getId()).tags.contains("秋天"));
        }
    }

    @Test
    public void pagedListGoesToTheEnd() {
        Results<PoetryList> first = new Results<>();
        data().getPoetryListByPage(1, first);
        Results<PoetryList> last = new Results<>();
        // Page 3 holds the last 2 poems, and page 4 gives an empty list rather than an error, so
        // paging ends on an empty result.
        data().getPoetryListByPage(3, last);
        Results<PoetryList> beyond = new Results<>();
        data().getPoetryListByPage(4, beyond);
        assertEquals(71, first.await().result.get(0).getId());
        assertEquals("李白", first.result.get(0).getAuthor());
        assertEquals(2, last.await().result.size());
        assertTrue(beyond.await().result.isEmpty());
    }

    @Test
    public void translationAndAppreciationAreCleaned() {
        Results<Translation> fanyi = new Results<>();
        data().getTranslation(45714, fanyi);
        Results<Appreciation> shangxi = new Results<>();
        data().getAnnotation(7802, shangxi);
        String text = fanyi.await().result.getContent();
        assertTrue(text.contains("明亮的月光"));
        // Cleaning removes the 译文及注释 heading and the 收起 toggle from the translation text.
        assertFalse(text.contains("译文及注释"));
        assertFalse(text.contains("收起"));
        assertTrue(shangxi.await().result.getContent().contains("中秋望月怀人"));
    }

    @Test
    public void errorStatusReachesOnFailure() {
        // The flag is set inside try and cleared in finally, so a failing assertion cannot leave
        // the site failing for later tests.
        site.failing = true;
        try {
            Results<Poetry> r = new Results<>();
            data().getPoetry(73, r);
            r.await();
            assertNull(r.result);
            assertTrue(r.error instanceof HttpException);
        } finally {
            site.failing = false;
        }
    }

    @Test
    public void unreachableSiteReachesOnFailure() throws Exception {
        String port = System.getProperty("http.proxyPort");
        int closed;
        // Binding to port 0 takes a free port, and closing the socket at once leaves a port number
        // on which nothing listens.
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        // Changing http.proxyPort makes this call fail to connect, so the calls go through that
        // proxy setting. finally writes the previous value back.
        System.setProperty("http.proxyPort", String.valueOf(closed));
        try {
            Results<Poetry> r = new Results<>();
            data().getPoetry(72, r);
            r.await();
            assertNull(r.result);
            assertNotNull(r.error);
        } finally {
            System.setProperty("http.proxyPort", port);
        }
    }
}
