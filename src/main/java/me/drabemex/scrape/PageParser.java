/*
 * Turns HTML pages, given as strings, into model objects with jsoup: author summaries, poem
 * details, separate translation and appreciation fragments, search results and poem lists. Each
 * public method parses its own fresh Document, walks it by class names such as sonspic, sons,
 * cont, contson and contyishang, and fills a new object through setters. parseSummary,
 * parseDetail, parseCommentary and parseNote return null when their anchor element is absent; the
 * list methods return an empty list instead. Fragment cleanup removes headings and trailing 收起
 * links in place before the remaining inner HTML is stored, and poem bodies are capped by
 * fillContentPreview or fillLongContent. The class holds no state, so calls can come in any order.
 */
package me.drabemex.scrape;

import java.util.ArrayList;
import java.util.List;

import me.drabemex.api.model.Appreciation;
import me.drabemex.model.Author;
import me.drabemex.model.PoetList;
import me.drabemex.model.Poetry;
import me.drabemex.model.PoetryList;
import me.drabemex.model.SearchResult;
import me.drabemex.model.Translation;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Contains methods to parse html content
 */
public class PageParser {

    /**
     * 作者汇总、详情
     *
     * @param source 作者页面内容
     * @return 作者对象，无作者信息时为null
     */
    public static Author parseSummary(String source) {
        // Stays null unless the page has a sonspic block containing a cont element, so callers
        // must handle a null result.
        Author author = null;
        Document doc = Jsoup.parse(source);

        //作者信息、译文、注释
        if (!doc.getElementsByClass("sonspic").isEmpty()) {
            // Only the first sonspic block is read; any later ones are ignored.
            Element group = doc.getElementsByClass("sonspic").first();

            if (!group.getElementsByClass("cont").isEmpty()) {
                author = new Author();

                //作者简介id
                Element detailA = group.previousElementSibling();
                // The numeric id comes from the element just before the sonspic block: the id
                // attribute of its first textarea, with the first 12 characters skipped and the
                // rest parsed as an int. A tail that is not a whole number throws
                // NumberFormatException, which nothing here catches.
                if (detailA != null && !detailA.getElementsByTag("textarea").isEmpty()) {
                    String hrefStr = detailA.getElementsByTag("textarea").first().attr("id");
                    if (hrefStr != null) //获取id前缀后面的序号
                        author.setId(Integer.parseInt(hrefStr.substring(12)));
                }

                // Name, description and image are each optional; a missing h1, p or divimg leaves
                // that field unset on an otherwise valid Author.
                Element cont = group.getElementsByClass("cont").first();

                //作者名称
                if (!cont.getElementsByTag("h1").isEmpty()) {
                    author.setName(cont.getElementsByTag("h1").first().text());
                }

                //作者简介
                if (!cont.getElementsByTag("p").isEmpty()) {
                    author.setDesc(cont.getElementsByTag("p").first().text());
                }

                //作者头像
                if (!cont.getElementsByClass("divimg").isEmpty()) {
                    // Elements.attr returns the src of the first matched img that has one, so
                    // several images in divimg do not combine.
                    author.setImageUrl(cont.getElementsByClass("divimg").first().getElementsByTag("img").attr("src"));
                }

                //作者译文
                if (!doc.getElementsByClass("main3").isEmpty()) {
                    Element main3 = doc.getElementsByClass("main3").first();
                    if (!main3.getElementsByTag("div").isEmpty()) {
                        // getElementsByTag also matches main3 itself if it is a div, then every
                        // nested div in document order, so outer containers are seen before inner
                        // ones.
                        Elements divs = main3.getElementsByTag("div");
                        //提取译文
                        extractTranslation(author, divs);
                    }
                }
            }
        }

        return author;
    }

    /**
     * 作者译文
     *
     * @param author 作者对象（已初始化）
     * @param divs   作者译文元素
     */
    private static void extractTranslation(Author author, Elements divs) {
        // Scans in order and stops at the first div whose id starts with fanyiquan and which
        // contains a contyishang element; divs failing either test are skipped, so if none
        // qualifies the introduction stays unset.
        for (int i = 0; i < divs.size(); i++) {
            Element div = divs.get(i);
            if (!div.hasAttr("id"))
                continue;
            if (!div.attr("id").startsWith("fanyiquan"))
                continue;
            if (div.getElementsByClass("contyishang").isEmpty())
                continue;
            Element contyishang = div.getElementsByClass("contyishang").first();
            // jsoup's tag search includes the element itself, so when contyishang is a div,
            // div_inner is contyishang and its first h2 and first link are the ones removed.
            if (!contyishang.getElementsByTag("div").isEmpty()) {
                Element div_inner = contyishang.getElementsByTag("div").first();
                if (!div_inner.getElementsByTag("h2").isEmpty()) {
                    div_inner.getElementsByTag("h2").first().remove();
                }
                if (!div_inner.getElementsByTag("a").isEmpty()) {
                    div_inner.getElementsByTag("a").first().remove();
                }
            }
            // Queried again after the removals above, so this drops the next remaining h2, not one
            // already removed.
            if (!contyishang.getElementsByTag("h2").isEmpty()) {
                contyishang.getElementsByTag("h2").first().remove();
            }
            // A final link titled 收起 (compared case-insensitively) inside the last paragraph goes
            // first; the check below re-queries the whole fragment, so another such link that is
            // now last can also be removed.
            if (!contyishang.getElementsByTag("p").isEmpty()) {
                Element last_p = contyishang.getElementsByTag("p").last();
                if (!last_p.getElementsByTag("a").isEmpty()) {
                    Element last_p_a = last_p.getElementsByTag("a").last();
                    String title = last_p_a.attr("title");
                    if (title != null && title.equalsIgnoreCase("收起")) {
                        last_p_a.remove();
                    }
                }
            }
            if (!contyishang.getElementsByTag("a").isEmpty()) {
                Element a = contyishang.getElementsByTag("a").last();
                String title = a.attr("title");
                if (title != null && title.equalsIgnoreCase("收起")) {
                    a.remove();
                }
            }
            // Stores raw inner HTML with tags, not plain text; the in-place removals only touch
            // this call's own Document.
            author.setIntroduction(contyishang.html());
            break;
        }
    }

    /**
     * 诗词详情
     *
     * @param source 诗词详情页面内容
     * @return 诗词对象，无正文时为null
     */
    public static Poetry parseDetail(String source) {
        // Returns null unless the first main3 block holds a sons block containing cont; every
        // other part of the page is optional.
        Poetry poetry = null;
        Document doc = Jsoup.parse(source);

        if (!doc.getElementsByClass("main3").isEmpty()) {
            Element main3 = doc.getElementsByClass("main3").first();
            if (!main3.getElementsByClass("sons").isEmpty()) {
                // Only the first sons block is read for the poem itself; tags are also taken from
                // it.
                Element sons = main3.getElementsByClass("sons").first();
                //诗词正文
                if (!sons.getElementsByClass("cont").isEmpty()) {
                    poetry = new Poetry();
                    Element cont = sons.getElementsByClass("cont").first();
                    //诗名
                    if (!cont.getElementsByTag("h1").isEmpty()) {
                        poetry.setName(cont.getElementsByTag("h1").first().text());
                    }
                    //朝代 + 作者
                    if (!cont.getElementsByClass("source").isEmpty()) {
                        Element source2 = cont.getElementsByClass("source").first();
                        if (!source2.getElementsByTag("a").isEmpty()) {
                            Elements links = source2.getElementsByTag("a"); //朝代 + 作者
                            // The first link of the source line gives the dynasty and the last
                            // gives the author; with a single link both come from the same
                            // element.
                            poetry.setDynasty(links.first().text());
                            Element authorHref = links.last(); //诗人部分带有超链接
                            poetry.setAuthor(authorHref.text());
                            if (authorHref.attr("href") != null) {
                                String hrefStr = authorHref.attr("href");
                                // When the href contains author, the id is the text between the
                                // first underscore and the last dot, so x_42.y gives 42. An href
                                // with no dot, or non-numeric text there, throws and ends the
                                // whole parse.
                                if (hrefStr.contains("author")) //获取"_"后面的序号
                                    poetry.setAuthorId(Integer.parseInt(hrefStr.substring(hrefStr.indexOf("_") + 1, hrefStr.lastIndexOf("."))));
                            }
                        }
                    }

                    // 诗词正文
                    if (!cont.getElementsByClass("contson").isEmpty()) {
                        Element contson = cont.getElementsByClass("contson").first();
                        // The poem id is whatever follows the seven-letter contson prefix, so an
                        // id of contson123 yields 123.
                        String hrefStr = contson.attr("id");
                        if (hrefStr != null) //获取"contson"后面的序号
                            poetry.setId(Integer.parseInt(hrefStr.substring(7)));
                        // The body keeps its inner HTML and is capped at 2000 characters by
                        // fillLongContent, which also sets the favorite flag.
                        fillLongContent(contson.html(), poetry);
                    }

                    //诗词标签
                    if (!sons.getElementsByClass("tag").isEmpty()) {
                        // Tags are the text of every link in the first tag element, in page order;
                        // with no links the tag list is left unset rather than empty.
                        Elements links = sons.getElementsByClass("tag").first().getElementsByTag("a");
                        if (!links.isEmpty()) {
                            List<String> tags = new ArrayList<>();
                            for (int i = 0; i < links.size(); i++) {
                                tags.add(links.get(i).text());
                            }
                            poetry.setTags(tags);
                        }
                    }

                    //作者信息
                    if (!main3.getElementsByClass("sonspic").isEmpty()) {
                        // first() returns null when this sonspic has no cont, which is why both
                        // checks below test sonspic for null.
                        Element sonspic = main3.getElementsByClass("sonspic").first().getElementsByClass("cont").first();
                        //诗人头像
                        if (sonspic != null && !sonspic.getElementsByClass("divimg").isEmpty())
                            poetry.setSubject(sonspic.getElementsByClass("divimg").first().getElementsByTag("img").attr("src"));
                        //诗人 + 朝代
                        if (sonspic != null && !sonspic.getElementsByTag("p").isEmpty()) {
                            Elements ps = sonspic.getElementsByTag("p");
                            // Only with exactly two paragraphs in the author card: the first
                            // overwrites the author name taken from the source links earlier, and
                            // the second becomes the source. Any other count keeps the earlier
                            // author value.
                            if (ps.size() == 2) {
                                poetry.setAuthor(ps.first().text());
                                poetry.setSource(ps.get(1).text());
                            }
                        }
                    }

                    //诗词译文、赏析
                    if (!main3.getElementsByTag("div").isEmpty()) {
                        // Both helpers scan the same div list; translation cleanup removes nodes
                        // only inside the fanyiquan block, so the shangxiquan block is still
                        // intact when addAppreciations runs.
                        Elements divs = main3.getElementsByTag("div");
                        //译文
                        addTranslations(poetry, divs);
                        //赏析
                        addAppreciations(poetry, divs);
                    }
                }
            }
        }
        return poetry;
    }

    /**
     * 诗词翻译
     *
     * @param poetry 诗词对象
     * @param divs   译文元素
     */
    private static void addTranslations(Poetry poetry, Elements divs) {
        // Takes the first div whose id starts with fanyiquan, stores what follows those nine
        // letters as fanyiId (fanyiquan7 gives 7), then breaks even if that div has no
        // contyishang, in which case no remark is set. Unlike extractTranslation, a later matching
        // div is never tried.
        for (int i = 0; i < divs.size(); i++) {
            Element div = divs.get(i);
            if (!div.hasAttr("id"))
                continue;
            if (!div.attr("id").startsWith("fanyiquan"))
                continue;
            poetry.setFanyiId(Integer.parseInt(div.attr("id").substring(9)));

            if (!div.getElementsByClass("contyishang").isEmpty()) {
                Element contyishang = div.getElementsByClass("contyishang").first();
                if (!contyishang.getElementsByTag("div").isEmpty()) {
                    Element div_inner = contyishang.getElementsByTag("div").first();
                    if (!div_inner.getElementsByTag("h2").isEmpty()) {
                        div_inner.getElementsByTag("h2").first().remove();
                    }
                    if (!div_inner.getElementsByTag("a").isEmpty()) {
                        div_inner.getElementsByTag("a").first().remove();
                    }
                }
                if (!contyishang.getElementsByTag("h2").isEmpty()) {
                    contyishang.getElementsByTag("h2").first().remove();
                }
                if (!contyishang.getElementsByTag("p").isEmpty()) {
                    Element last_p = contyishang.getElementsByTag("p").last();
                    if (!last_p.getElementsByTag("a").isEmpty()) {
                        Element last_p_a = last_p.getElementsByTag("a").last();
                        String title = last_p_a.attr("title");
                        if (title != null && title.equalsIgnoreCase("收起")) {
                            last_p_a.remove();
                        }
                    }
                }
                if (!contyishang.getElementsByTag("a").isEmpty()) {
                    Element a = contyishang.getElementsByTag("a").last();
                    String title = a.attr("title");
                    if (title != null && title.equalsIgnoreCase("收起")) {
                        a.remove();
                    }
                }
                // The cleanup steps are the same as in extractTranslation; the resulting inner
                // HTML becomes the remark.
                poetry.setRemark(contyishang.html());
            }
            break;
        }
    }

    /**
     * 诗词赏析
     *
     * @param poetry 诗词对象
     * @param divs   赏析元素
     */
    private static void addAppreciations(Poetry poetry, Elements divs) {
        // Same first-match scan as addTranslations, but for ids starting with shangxiquan, whose
        // eleven letters are skipped: shangxiquan15 gives a shangxiId of 15.
        for (int i = 0; i < divs.size(); i++) {
            Element div = divs.get(i);
            if (!div.hasAttr("id"))
                continue;
            if (!div.attr("id").startsWith("shangxiquan"))
                continue;
            poetry.setShangxiId(Integer.parseInt(div.attr("id").substring(11)));

            if (!div.getElementsByClass("contyishang").isEmpty()) {
                Element contyishang = div.getElementsByClass("contyishang").first();
                if (!contyishang.getElementsByTag("div").isEmpty()) {
                    Element div_inner = contyishang.getElementsByTag("div").first();
                    if (!div_inner.getElementsByTag("h2").isEmpty()) {
                        div_inner.getElementsByTag("h2").first().remove();
                    }
                    if (!div_inner.getElementsByTag("a").isEmpty()) {
                        div_inner.getElementsByTag("a").first().remove();
                    }
                }
                // This cleanup has no separate h2 step, so only an h2 inside div_inner is dropped
                // before the trailing 收起 links are removed.
                if (!contyishang.getElementsByTag("p").isEmpty()) {
                    Element last_p = contyishang.getElementsByTag("p").last();
                    if (!last_p.getElementsByTag("a").isEmpty()) {
                        Element last_p_a = last_p.getElementsByTag("a").last();
                        String title = last_p_a.attr("title");
                        if (title != null && title.equalsIgnoreCase("收起")) {
                            last_p_a.remove();
                        }
                    }
                }
                if (!contyishang.getElementsByTag("a").isEmpty()) {
                    Element a = contyishang.getElementsByTag("a").last();
                    String title = a.attr("title");
                    if (title != null && title.equalsIgnoreCase("收起")) {
                        a.remove();
                    }
                }
                // The cleaned appreciation HTML is stored as the note.
                poetry.setNote(contyishang.html());
            }
            break;
        }
    }

    /**
     * 诗词全集：译文
     *
     * @param source 诗词译文页面内容
     * @return 译文，无内容时为null
     */
    public static Translation parseCommentary(String source) {
        // Works on any page holding a contyishang element: the first one in the document is used,
        // and null is returned when there is none.
        Translation translation = null;
        Document doc = Jsoup.parse(source);
        if (!doc.getElementsByClass("contyishang").isEmpty()) {
            translation = new Translation();
            Element contyishang = doc.getElementsByClass("contyishang").first();
            if (!contyishang.getElementsByTag("div").isEmpty()) {
                Element div_inner = contyishang.getElementsByTag("div").first();
                if (!div_inner.getElementsByTag("h2").isEmpty()) {
                    div_inner.getElementsByTag("h2").first().remove();
                }
                if (!div_inner.getElementsByTag("a").isEmpty()) {
                    div_inner.getElementsByTag("a").first().remove();
                }
            }
            if (!contyishang.getElementsByTag("h2").isEmpty()) {
                contyishang.getElementsByTag("h2").first().remove();
            }
            if (!contyishang.getElementsByTag("p").isEmpty()) {
                Element last_p = contyishang.getElementsByTag("p").last();
                if (!last_p.getElementsByTag("a").isEmpty()) {
                    Element last_p_a = last_p.getElementsByTag("a").last();
                    String title = last_p_a.attr("title");
                    if (title != null && title.equalsIgnoreCase("收起")) {
                        last_p_a.remove();
                    }
                }
            }
            if (!contyishang.getElementsByTag("a").isEmpty()) {
                Element a = contyishang.getElementsByTag("a").last();
                String title = a.attr("title");
                if (title != null && title.equalsIgnoreCase("收起")) {
                    a.remove();
                }
            }
            // Same cleanup as addTranslations, so identical contyishang markup yields the same
            // HTML here as the remark built in parseDetail.
            translation.setContent(contyishang.html());
        }
        return translation;
    }

    /**
     * 诗词全集：赏析
     *
     * @param source 诗词赏析页面内容
     * @return 赏析，无内容时为null
     */
    public static Appreciation parseNote(String source) {
        // Mirrors parseCommentary but with the appreciation cleanup, which keeps a standalone h2
        // outside the first nested div.
        Appreciation appreciation = null;
        Document doc = Jsoup.parse(source);
        if (!doc.getElementsByClass("contyishang").isEmpty()) {
            appreciation = new Appreciation();
            Element contyishang = doc.getElementsByClass("contyishang").first();
            if (!contyishang.getElementsByTag("div").isEmpty()) {
                Element div_inner = contyishang.getElementsByTag("div").first();
                if (!div_inner.getElementsByTag("h2").isEmpty()) {
                    div_inner.getElementsByTag("h2").first().remove();
                }
                if (!div_inner.getElementsByTag("a").isEmpty()) {
                    div_inner.getElementsByTag("a").first().remove();
                }
            }
            if (!contyishang.getElementsByTag("p").isEmpty()) {
                Element last_p = contyishang.getElementsByTag("p").last();
                if (!last_p.getElementsByTag("a").isEmpty()) {
                    Element last_p_a = last_p.getElementsByTag("a").last();
                    String title = last_p_a.attr("title");
                    if (title != null && title.equalsIgnoreCase("收起")) {
                        last_p_a.remove();
                    }
                }
            }
            if (!contyishang.getElementsByTag("a").isEmpty()) {
                Element a = contyishang.getElementsByTag("a").last();
                String title = a.attr("title");
                if (title != null && title.equalsIgnoreCase("收起")) {
                    a.remove();
                }
            }
            appreciation.setContent(contyishang.html());
        }
        return appreciation;
    }

    /**
     * 搜索结果
     *
     * @param source 页面信息
     * @return SearchResult 含诗人列表和诗词列表
     */
    public static SearchResult parseSearchResult(String source) {
        // Authors and poems are collected independently from the same document, so either list can
        // be empty while the other is filled.
        Document doc = Jsoup.parse(source);
        SearchResult result = new SearchResult();

        PoetList poetList = new PoetList();
        Elements groups = doc.getElementsByClass("sonspic");
        if (!groups.isEmpty()) {
            for (Element group : groups) {
                // Every sonspic with a cont element yields an Author, even when no field could be
                // filled.
                if (!group.getElementsByClass("cont").isEmpty()) {
                    Author author = new Author();
                    Element cont = group.getElementsByClass("cont").first();
                    if (!cont.getElementsByClass("divimg").isEmpty()) //作者头像
                        author.setImageUrl(cont.getElementsByClass("divimg").first().getElementsByTag("img").attr("src"));
                    if (!cont.getElementsByTag("p").isEmpty()) {
                        // Name comes from the first paragraph and description from the last; with
                        // one paragraph both get the same text.
                        author.setName(cont.getElementsByTag("p").first().text()); //作者名称
                        author.setDesc(cont.getElementsByTag("p").last().text()); //作者简介
                        if (!cont.getElementsByTag("p").first().getElementsByTag("a").isEmpty()) {
                            // The href is read from the first link in the first paragraph, and
                            // here the id ends at the first dot rather than the last as in
                            // parseDetail: a_42.b gives 42.
                            String hrefStr = cont.getElementsByTag("p").first().getElementsByTag("a").attr("href");
                            if (hrefStr != null && hrefStr.contains("author")) //获取"_"后面的序号
                                author.setId(Integer.parseInt(hrefStr.substring(hrefStr.indexOf("_") + 1, hrefStr.indexOf("."))));
                        }
                    }
                    poetList.add(author);
                }
            }
        }

        // groups is reused for the poem pass; the author loop above has already finished with it.
        PoetryList poetryList = new PoetryList();
        groups = doc.getElementsByClass("sons");
        if (!groups.isEmpty()) {
            for (Element group : groups) {
                // Only sons blocks that also contain a tool element count as poem entries; other
                // sons blocks on the page are skipped.
                if (!group.getElementsByClass("tool").isEmpty()) {
                    if (!group.getElementsByClass("cont").isEmpty()) {
                        Element cont = group.getElementsByClass("cont").first();
                        Poetry poetry = new Poetry();
                        if (!cont.getElementsByTag("p").isEmpty()) { //诗名
                            // In list markup the title is the first paragraph, not an h1 as on the
                            // detail page.
                            poetry.setName(cont.getElementsByTag("p").first().text());
                        }
                        if (!cont.getElementsByClass("source").isEmpty()) { //朝代 + 作者
                            Element source2 = cont.getElementsByClass("source").first();
                            if (!source2.getElementsByTag("a").isEmpty()) {
                                poetry.setDynasty(source2.getElementsByTag("a").first().text()); //朝代
                                poetry.setAuthor(source2.getElementsByTag("a").last().text()); //作者
                            }
                        }
                        if (!cont.getElementsByClass("contson").isEmpty()) {
                            Element contson = cont.getElementsByClass("contson").first();
                            String hrefStr = contson.attr("id");
                            if (hrefStr != null) //获取"contson"后面的序号
                                poetry.setId(Integer.parseInt(hrefStr.substring(7)));
                            // List entries get a 200-character preview instead of the
                            // 2000-character body used by parseDetail.
                            fillContentPreview(contson.html(), poetry); //诗词正文
                        }
                        poetryList.add(poetry);
                    }
                }
            }
        }

        // Both lists are set before build() is called, so it runs on the filled result.
        result.setPoetList(poetList);
        result.setPoetryList(poetryList);
        result.build();

        return result;
    }

    /**
     * 作者全集：诗词列表 不包括译文等
     *
     * @param source 作者诗词页面内容
     * @return 该诗人所有诗词列表
     */
    public static PoetryList parseAuthorWorks(String source) {
        // Uses the same per-entry extraction as the poem part of parseSearchResult and returns an
        // empty list, never null, when nothing matches.
        Document doc = Jsoup.parse(source);
        PoetryList poetryList = new PoetryList();
        Elements groups = doc.getElementsByClass("sons");
        if (!groups.isEmpty()) {
            for (Element group : groups) {
                if (!group.getElementsByClass("tool").isEmpty()) {
                    if (!group.getElementsByClass("cont").isEmpty()) {
                        Element cont = group.getElementsByClass("cont").first();
                        Poetry poetry = new Poetry();
                        if (!cont.getElementsByTag("p").isEmpty()) { //诗名
                            poetry.setName(cont.getElementsByTag("p").first().text());
                        }
                        if (!cont.getElementsByClass("source").isEmpty()) { //朝代 + 作者
                            Element source2 = cont.getElementsByClass("source").first();
                            if (!source2.getElementsByTag("a").isEmpty()) {
                                poetry.setDynasty(source2.getElementsByTag("a").first().text()); //朝代
                                poetry.setAuthor(source2.getElementsByTag("a").last().text()); //作者
                            }
                        }
                        if (!cont.getElementsByClass("contson").isEmpty()) {
                            Element contson = cont.getElementsByClass("contson").first();
                            String hrefStr = contson.attr("id");
                            if (hrefStr != null) //获取"contson"后面的序号
                                poetry.setId(Integer.parseInt(hrefStr.substring(7)));
                            fillContentPreview(contson.html(), poetry); //诗词正文
                        }
                        poetryList.add(poetry);
                    }
                }
            }
        }
        return poetryList;
    }

    /**
     * 诗词全集：诗词列表 不包括译文等
     *
     * @param source list页面内容
     * @return 该分类下所有诗词列表
     */
    public static PoetryList parseWorkList(String source) {
        // Same extraction as parseAuthorWorks, applied to a category listing; entries keep page
        // order.
        Document doc = Jsoup.parse(source);
        PoetryList poetryList = new PoetryList();
        Elements groups = doc.getElementsByClass("sons");
        if (!groups.isEmpty()) {
            for (Element group : groups) {
                if (!group.getElementsByClass("tool").isEmpty()) {
                    if (!group.getElementsByClass("cont").isEmpty()) {
                        Element cont = group.getElementsByClass("cont").first();
                        Poetry poetry = new Poetry();
                        if (!cont.getElementsByTag("p").isEmpty()) { //诗名
                            poetry.setName(cont.getElementsByTag("p").first().text());
                        }
                        if (!cont.getElementsByClass("source").isEmpty()) { //朝代 + 作者
                            Element source2 = cont.getElementsByClass("source").first();
                            if (!source2.getElementsByTag("a").isEmpty()) {
                                poetry.setDynasty(source2.getElementsByTag("a").first().text()); //朝代
                                poetry.setAuthor(source2.getElementsByTag("a").last().text()); //作者
                            }
                        }
                        if (!cont.getElementsByClass("contson").isEmpty()) {
                            Element contson = cont.getElementsByClass("contson").first();
                            String hrefStr = contson.attr("id");
                            if (hrefStr != null) //获取"contson"后面的序号
                                poetry.setId(Integer.parseInt(hrefStr.substring(7)));
                            fillContentPreview(contson.html(), poetry); //诗词正文
                        }
                        poetryList.add(poetry);
                    }
                }
            }
        }
        return poetryList;
    }

    /**
     * 诗词列表预览：最多取前200个字符
     */
    private static void fillContentPreview(String str, Poetry poetry) {
        // Does nothing when either argument is null. Strings over 200 characters are cut to their
        // first 200 and flagged with setFavorite(true); otherwise the whole string is kept with
        // the flag false. For example, 250 characters become 200 with the flag true, while exactly
        // 200 stay whole with the flag false. The count is in UTF-16 characters of raw HTML, tags
        // included.
        if (str != null && poetry != null) {
            if (str.length() > 200) {
                poetry.setContent(str.substring(0, 200));
                poetry.setFavorite(true);
            } else {
                poetry.setContent(str);
                poetry.setFavorite(false);
            }
        }
    }

    // 诗词详情 获取诗词内容，最多取前2000个字符
    private static void fillLongContent(String str, Poetry poetry) {
        // Same rule as fillContentPreview with a limit of 2000: 2500 characters become 2000 with
        // the flag true, while 2000 or fewer are kept whole with the flag false.
        if (str != null && poetry != null) {
            if (str.length() > 2000) {
                poetry.setContent(str.substring(0, 2000));
                poetry.setFavorite(true);
            } else {
                poetry.setContent(str);
                poetry.setFavorite(false);
            }
        }
    }
}
