package com.syrolia.market.game.bean;

import com.eldatix.toutiao.pojo.BaseResponseData;
import io.reactivex.disposables.Disposable;
import java.util.List;

/**
 * A page of quick games, played in a web page.
 */
public class FastGameBean extends BaseResponseData {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        /** Disposed with the list. */
        public Disposable disposable;

        private String name;
        private String description;
        private long count;
        private String icon;
        private String detailUrl;
        private String classCode;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public long getCount() {
            return count;
        }

        public void setCount(long count) {
            this.count = count;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getDetailUrl() {
            return detailUrl;
        }

        public void setDetailUrl(String detailUrl) {
            this.detailUrl = detailUrl;
        }

        public String getClassCode() {
            return classCode;
        }

        public void setClassCode(String classCode) {
            this.classCode = classCode;
        }
    }
}
