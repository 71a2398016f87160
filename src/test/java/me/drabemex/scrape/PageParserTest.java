/*
 * Plain JUnit tests of the static PageParser methods. They run against small HTML fragments built
 * in the tests with the site's class and id names. The tests fix where each id is read from
 * (element ids, hrefs, a preceding textarea), the length caps on previews and detail text, and
 * which blocks are dropped. They also fix when a parse gives null or an empty result. The
 * isFavorite flag asserted here turns true exactly when the content was cut to its cap.
 */
package me.drabemex.scrape;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import me.drabemex.model.Author;
import me.drabemex.model.Poetry;
import me.drabemex.model.PoetryList;
import me.drabemex.model.SearchResult;

/** The parsing rules that the data calls rest on. */
public class PageParserTest {

    /**
     * Gives n copies of c; n of zero gives the empty string.
     */
    private static String repeat(char c, int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append(c);
        return sb.toString();
    }

    /**
     * One list block: the title "题<id>", the dynasty and author as the first and second <a> of the
     * source line, the content in a div whose id is "contson" plus the id, and an optional tool
     * div.
     */
    private static String item(int id, String content, boolean tool) {
        return "<div class=\"sons\"><div class=\"cont\"><p>题" + id + "</p><p class=\"source\"><a>宋代</a>：<a>苏轼</a></p>"
                + "<div class=\"contson\" id=\"contson" + id + "\">" + content + "</div></div>"
                + (tool ? "<div class=\"tool\"></div>" : "") + "</div>";
    }

    @Test
    public void listsKeepOnlyBlocksWithToolAndCutPreviewsAt200() {
        // Three blocks: 250 characters, exactly 200 characters, and one without a tool div that
        // both parsers must drop.
        String page = "<div class=\"main3\">" + item(5, repeat('月', 250), true) + item(6, repeat('风', 200), true)
                + item(7, "无", false) + "</div>";
        // The work list and an author's works follow the same rules, so one set of assertions
        // covers both parsers.
        for (PoetryList list : new PoetryList[]{PageParser.parseWorkList(page), PageParser.parseAuthorWorks(page)}) {
            assertEquals(2, list.size());
            assertEquals(5, list.get(0).getId());
            // 250 characters are cut to 200 and the flag is set.
            assertEquals(200, list.get(0).getContent().length());
            assertTrue(list.get(0).isFavorite());
            // Exactly 200 characters are kept as they are and the flag stays false, so the cut
            // applies only above 200.
            assertEquals(200, list.get(1).getContent().length());
            assertFalse(list.get(1).isFavorite());
            assertEquals("宋代", list.get(1).getDynasty());
            assertEquals("苏轼", list.get(1).getAuthor());
        }
    }

    @Test
    public void detailCutsAt2000AndTakesIdsFromIdAndHref() {
        // The poem id comes from contson123, the author id from the href author_42.aspx, and the
        // translation and appreciation ids from the numbers after fanyiquan and shangxiquan; the
        // text is 2500 characters long.
        String page = "<div class=\"main3\"><div class=\"sons\"><div class=\"cont\"><h1>长诗</h1>"
                + "<p class=\"source\"><a>唐代</a><a href=\"/author_42.aspx\">白居易</a></p>"
                + "<div class=\"contson\" id=\"contson123\">" + repeat('江', 2500) + "</div></div></div>"
                + "<div id=\"fanyiquan456\"></div><div id=\"shangxiquan789\"></div><div class=\"sonspic\"></div></div>";
        Poetry poetry = PageParser.parseDetail(page);
        assertEquals(123, poetry.getId());
        assertEquals(42, poetry.getAuthorId());
        assertEquals(456, poetry.getFanyiId());
        assertEquals(789, poetry.getShangxiId());
        assertEquals(2000, poetry.getContent().length());
        assertTrue(poetry.isFavorite());
        // The page has no tags and no source element, which give an empty list and null, not an
        // exception.
        assertTrue(poetry.getTags().isEmpty());
        assertNull(poetry.getSource());

        // Exactly 2000 characters pass whole and leave the flag false, which puts the detail cap
        // at 2000.
        assertEquals(2000, PageParser.parseDetail(page.replace(repeat('江', 2500), repeat('江', 2000))).getContent().length());
        assertFalse(PageParser.parseDetail(page.replace(repeat('江', 2500), repeat('江', 2000))).isFavorite());
        // A sons block with no poem inside makes the whole detail parse null.
        assertNull(PageParser.parseDetail("<div class=\"main3\"><div class=\"sons\"></div></div>"));
    }

    @Test
    public void searchTakesPoetIdFromTheFirstDot() {
        // In the href "/author_8.aspx?x=1.2" the id ends at the first dot, so it is 8 and nothing
        // from the query string.
        String page = "<div class=\"sonspic\"><div class=\"cont\"><p><a href=\"/author_8.aspx?x=1.2\">王维</a></p>"
                + "<p>诗人。 ► 2篇诗文</p></div></div>" + item(9, "空山", true);
        SearchResult result = PageParser.parseSearchResult(page);
        Author poet = (Author) result.get(0);
        assertEquals(8, poet.getId());
        assertEquals("王维", poet.getName());
        // The description keeps the whole paragraph, the "► 2篇诗文" count included.
        assertEquals("诗人。 ► 2篇诗文", poet.getDesc());
        // Results keep page order: the poet block comes first, then the poem blocks.
        assertEquals(9, ((Poetry) result.get(1)).getId());
        // A page with no matching blocks gives an empty result, not null.
        assertTrue(PageParser.parseSearchResult("<p>无</p>").isEmpty());
    }

    @Test
    public void contyishangLosesHeadingSpeakerAndFoldLinks() {
        // The heading div holds the 译文 heading and a 朗读 link, the content paragraph holds a note
        // link, and the last paragraph holds the 收起 fold link.
        String block = "<div class=\"contyishang\"><div><h2>译文</h2><a href=\"#\">朗读</a></div>"
                + "<p>正文<a href=\"/x\">注</a></p><p><a title=\"收起\">▲</a></p></div>";
        String fanyi = PageParser.parseCommentary(block).getContent();
        assertFalse(fanyi.contains("译文"));
        assertFalse(fanyi.contains("朗读"));
        assertFalse(fanyi.contains("收起"));
        assertTrue(fanyi.contains("正文"));
        // Only the heading, the 朗读 link and the fold link are removed; other links in the text
        // stay as HTML.
        assertTrue(fanyi.contains("注</a>"));
        assertTrue(PageParser.parseNote(block).getContent().contains("正文"));
        // Without a contyishang block both methods give null, and so does an empty string.
        assertNull(PageParser.parseCommentary("<p>无</p>"));
        assertNull(PageParser.parseNote(""));
    }

    @Test
    public void summaryTakesIdFromTheTextareaBeforeIt() {
        // The author id is taken from the textarea id txtareAuthor77 that comes before the sonspic
        // block. The first fanyiquan has no contyishang, so the introduction must come from the
        // second one.
        String page = "<div class=\"main3\"><div><textarea id=\"txtareAuthor77\"></textarea></div>"
                + "<div class=\"sonspic\"><div class=\"cont\"><h1>李清照</h1><p>词人。 ► 2篇诗文</p></div></div>"
                + "<div id=\"fanyiquan1\"><p>无</p></div>"
                + "<div id=\"fanyiquan2\"><div class=\"contyishang\"><h2>生平</h2><p>生于济南。</p></div></div></div>";
        Author author = PageParser.parseSummary(page);
        assertEquals(77, author.getId());
        assertEquals("李清照", author.getName());
        // The h2 heading is stripped and the paragraph markup is kept, leaving "<p>生于济南。</p>".
        assertEquals("<p>生于济南。</p>", author.getIntroduction());
        // A sonspic block alone, with no main3 wrapper and no textarea, gives null.
        assertNull(PageParser.parseSummary("<div class=\"sonspic\"></div>"));
    }
}
