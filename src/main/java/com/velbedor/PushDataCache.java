/*
 * Keeps scheduled push messages keyed by id in one static map and mirrors the whole map to the
 * app-private file PushInfo.txt through Java serialization. writeFile adds an entry and rewrites
 * the file, and readFile replaces the map with the file's contents. Access goes through the lazily
 * built singleton, so its one read/write lock guards the map for all callers.
 */
package com.velbedor;

import android.content.Context;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class PushDataCache {
    /**
     * Values are written with ObjectOutputStream, so PauseAction must be Serializable or writeFile
     * throws.
     */
    private static Map<String, PauseAction> mAllPushMap = new HashMap<String, PauseAction>();

    private ReadWriteLock lock = new ReentrantReadWriteLock();
    private final Lock readLock = lock.readLock();
    private final Lock writeLock = lock.writeLock();

    private PushDataCache() {};

    /**
     * volatile stops another thread from seeing a partly built instance at the unlocked first
     * check.
     */
    private static volatile PushDataCache instance; //声明成 volatile

    public static PushDataCache getSingleton() {
        if (instance == null) {
            synchronized (PushDataCache.class) {
                if (instance == null) {
                    instance = new PushDataCache();
                }
            }
        }
        return instance;
    }

    public void writeFile(Context context, String _id ,PauseAction _push) throws IOException{
        try {
            writeLock.lock();
            try {
                // PushWorker looks entries up by its own work id string, so _id must be that id
                // for the push to be shown.
                mAllPushMap.put(_id, _push);
                // MODE_PRIVATE truncates the file, so each write stores the full map, not just the
                // new entry.
                FileOutputStream fos = context.openFileOutput("PushInfo.txt", Context.MODE_PRIVATE);
                try {
                    ObjectOutputStream oos = new ObjectOutputStream(fos);
                    oos.writeObject(mAllPushMap);
                } finally {
                    fos.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
                // The caller learns the push was not saved.
                throw new IOException(e);
            }
        }finally {
            writeLock.unlock();
        }
    }

    public Map readFile(Context context) throws IOException {
        try {
            readLock.lock();
            try {
                FileInputStream fis = context.openFileInput("PushInfo.txt");
                try {
                    ObjectInputStream ois = new ObjectInputStream(fis);
                    // The in-memory map is replaced by the file's copy, which drops any entry that
                    // reached the map but was not written.
                    mAllPushMap = (HashMap<String, PauseAction>) ois.readObject();
                } finally {
                    fis.close();
                }
                return mAllPushMap;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }finally {
            readLock.unlock();
        }

        // Reached when the file is missing or unreadable; the current in-memory map is returned
        // instead, possibly empty.
        return  mAllPushMap;
    }
}
