/*
 * One tag of a special, used both as an entry in the top response's tag list (id and tagName) and
 * as the response type for a page of that tag's news (list and nextPage). nextPage decides whether
 * the fragment advances its page number and keeps load-more enabled.
 */
package com.drabetro.cloud.ganyun.special;

import com.drabetro.cloud.entities.NewItem;

import java.io.Serializable;
import java.util.List;

public class TagListEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    private String tagName, tag;
    private int id;
    /**
     * getList reads list; lists is a separate field with its own accessors.
     */
    private List<NewItem> lists, list;
    private boolean nextPage;

    public String getTagname() {
        return tagName;
    }

    public void setTagname(String tagname) {
        this.tagName = tagname;
    }

    public List<NewItem> getList() {
        return list;
    }

    public void setList(List<NewItem> list) {
        this.list = list;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isNextpage() {
        return nextPage;
    }

    public void setNextpage(boolean nextpage) {
        this.nextPage = nextpage;
    }

	public List<NewItem> getLists() {
		return lists;
	}
    
	public void setLists(List<NewItem> lists) {
		this.lists = lists;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}
	
}
