/*
 * Wraps the channel list reads and writes in RxJava Flowables that do their work on the IO
 * scheduler and deliver results on the Android main thread. The two load methods differ only in
 * the boolean they pass to queryChannelList. The two write methods each call an updateChannelList
 * overload and then emit one value to signal that the write returned. Each Flowable runs its body
 * on subscription, emits once and never calls onComplete; an exception from the database call
 * reaches the subscriber's onError through Flowable.create. Every method reaches the same
 * ChannelDbManager singleton through getDb.
 */
package com.seldeno.next.news.tab.model;

import com.seldeno.next.bean.NewsChannelBean;
import com.seldeno.next.db.ChannelDbManager;
import com.seldeno.next.news.tab.contract.NewsChannelContract.ChannelDataSource;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class NewsChannelModel implements ChannelDataSource {

    @Override
    public Flowable<List<NewsChannelBean.ChannelBean>> lodeMineNewsChannels(final int scheme) {
        // Nothing runs until subscribe. subscribeOn moves the query onto an IO thread so the main
        // thread never blocks, and observeOn hands the list back on the main thread, where views
        // may be touched.
        return Flowable.create(new FlowableOnSubscribe<List<NewsChannelBean.ChannelBean>>() {
            @Override
            public void subscribe(FlowableEmitter<List<NewsChannelBean.ChannelBean>> emitter) throws Exception {
                emitter.onNext(getDb().queryChannelList(true, scheme));
            }
        }, BackpressureStrategy.LATEST)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Flowable<List<NewsChannelBean.ChannelBean>> lodeMoreNewsChannels(final int scheme) {
        return Flowable.create(new FlowableOnSubscribe<List<NewsChannelBean.ChannelBean>>() {
            @Override
            public void subscribe(FlowableEmitter<List<NewsChannelBean.ChannelBean>> emitter) throws Exception {
                emitter.onNext(getDb().queryChannelList(false, scheme));
            }
        }, BackpressureStrategy.LATEST)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Flowable<String> swapDb(final List<NewsChannelBean.ChannelBean> list, final int fromPosition, final int toPosition, final int scheme) {
        return Flowable.create(new FlowableOnSubscribe<String>() {
            @Override
            public void subscribe(FlowableEmitter<String> emitter) throws Exception {
                // The emitted value carries no data; a subscriber only learns that
                // updateChannelList returned without throwing.
                getDb().updateChannelList(list, fromPosition, toPosition, scheme);
                emitter.onNext("");
            }
        }, BackpressureStrategy.LATEST)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Flowable<String> updateDb(final NewsChannelBean.ChannelBean bean, final boolean isAdd, final int position, final int scheme) {
        return Flowable.create(new FlowableOnSubscribe<String>() {
            @Override
            public void subscribe(FlowableEmitter<String> emitter) throws Exception {
                getDb().updateChannelList(bean, isAdd, position, scheme);
                emitter.onNext("");
            }
        }, BackpressureStrategy.LATEST)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private ChannelDbManager getDb() {
        return ChannelDbManager.getSingleton();
    }
}
