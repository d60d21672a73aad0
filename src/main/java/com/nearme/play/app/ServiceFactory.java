/*
 * Builds repository and store objects on request, each wrapped around a DAO taken from the single
 * AppDatabase given at construction. createInstance tests the requested class against each known
 * type in a fixed order and returns a new object for the first match, or null when nothing
 * matches.
 */
package com.nearme.play.app;

import com.nearme.play.common.dao.AppDatabase;

import app.download.store.ApkGameInstallRecordRepository;
import app.download.store.GamesDownloadRepository;

import app.message.store.MessageRepository;
import app.message.store.ApplyFriendRepository;

import instancecache.InstanceProvider;

import recent.RecentPlayRepository;

import storage.InvitationStore;
import storage.PkgStore;

import video.dao.VideoInfoRepository;

public class ServiceFactory implements InstanceProvider {

    private final AppDatabase database;

    public ServiceFactory(AppDatabase database) {
        this.database = database;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T createInstance(Class<T> clazz) {
        // isAssignableFrom matches when the requested class is PkgStore itself or any supertype of
        // it. A request for Object.class or for a shared interface therefore gets whichever type
        // is tested first, so the order of these checks decides the result.
        if (clazz.isAssignableFrom(PkgStore.class)) {
            return (T) new PkgStore(database.getRecordDao());
        }
        if (clazz.isAssignableFrom(MessageRepository.class)) {
            return (T) new MessageRepository(database.getUserDao());
        }
        if (clazz.isAssignableFrom(InvitationStore.class)) {
            return (T) new InvitationStore(database.getInstallDao());
        }
        if (clazz.isAssignableFrom(RecentPlayRepository.class)) {
            return (T) new RecentPlayRepository(database.getCacheDao());
        }
        if (clazz.isAssignableFrom(VideoInfoRepository.class)) {
            return (T) new VideoInfoRepository(database.getMessageDao());
        }
        if (clazz.isAssignableFrom(ApplyFriendRepository.class)) {
            return (T) new ApplyFriendRepository(database.getVideoDao());
        }
        if (clazz.isAssignableFrom(GamesDownloadRepository.class)){
            return (T)new GamesDownloadRepository(database.getRecentPlayDao());
        }
        if (clazz.isAssignableFrom(ApkGameInstallRecordRepository.class)){
            return (T)new ApkGameInstallRecordRepository(database.getGameDao());
        }
        // An unknown type yields null rather than an exception, so callers must check the result.
        return null;
    }
}
