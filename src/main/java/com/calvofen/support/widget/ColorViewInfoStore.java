/*
 * Tracks what the item animator learned about each view holder during a layout: pre-layout info,
 * post-layout info and appear or disappear marks. These are kept as bit flags on a pooled
 * InfoRecord, keyed by holder. The put and mark methods create a record on first use and only add
 * flags; popInfo takes one piece back out and frees the record once no layout flag remains.
 * process drains every record, picks one callback per holder from its flag combination and returns
 * the record to the pool. A separate table maps long keys to holders and is cleared together with
 * the records.
 */
package com.calvofen.support.widget;

import color.support.v4.util.ArrayMap;
import color.support.v4.util.LongSparseArray;
import color.support.v4.util.Pools;

class ColorViewInfoStore {

    /**
     * Holds one record per holder; records come from InfoRecord's pool, so every removal here is
     * paired with InfoRecord.recycle.
     */
    final ArrayMap<ColorRecyclerView.ViewHolder, InfoRecord> infoRecords = new ArrayMap<>();
    /**
     * Holders looked up by a long key; cleared with the records in clearAll but otherwise
     * maintained apart from them.
     */
    final LongSparseArray<ColorRecyclerView.ViewHolder> holdersById = new LongSparseArray<>();

    void clearAll() {
        infoRecords.clear();
        holdersById.clear();
    }

    void putPreInfo(ColorRecyclerView.ViewHolder holder,
                    ColorRecyclerView.ItemAnimator.ItemHolderInfo info) {
        InfoRecord record = infoRecords.get(holder);
        if (record == null) {
            record = InfoRecord.obtain();
            infoRecords.put(holder, record);
        }
        record.preInfo = info;
        record.flags |= InfoRecord.FLAG_PRE;
    }

    void putAppearInfo(ColorRecyclerView.ViewHolder holder,
                       ColorRecyclerView.ItemAnimator.ItemHolderInfo info) {
        InfoRecord record = infoRecords.get(holder);
        if (record == null) {
            record = InfoRecord.obtain();
            infoRecords.put(holder, record);
        }
        record.flags |= InfoRecord.FLAG_APPEAR;
        // The appear info goes into the preInfo slot, so process later passes it to
        // processPostLayout as the holder's pre-layout info.
        record.preInfo = info;
    }

    boolean isDisappeared(ColorRecyclerView.ViewHolder holder) {
        final InfoRecord record = infoRecords.get(holder);
        return (record != null && (record.flags & InfoRecord.FLAG_DISAPPEARED) != 0);
    }

    ColorRecyclerView.ItemAnimator.ItemHolderInfo popPreInfo(ColorRecyclerView.ViewHolder holder) {
        return popInfo(holder, InfoRecord.FLAG_PRE);
    }

    boolean hasPreInfo(ColorRecyclerView.ViewHolder holder) {
        InfoRecord record = infoRecords.get(holder);
        return record != null && (record.flags & InfoRecord.FLAG_PRE) != 0;
    }

    ColorRecyclerView.ItemAnimator.ItemHolderInfo popPostInfo(ColorRecyclerView.ViewHolder holder) {
        return popInfo(holder, InfoRecord.FLAG_POST);
    }

    void putPostInfo(ColorRecyclerView.ViewHolder holder,
                     ColorRecyclerView.ItemAnimator.ItemHolderInfo info) {
        InfoRecord record = infoRecords.get(holder);
        if (record == null) {
            record = InfoRecord.obtain();
            infoRecords.put(holder, record);
        }
        record.postInfo = info;
        record.flags |= InfoRecord.FLAG_POST;
    }

    void markDisappeared(ColorRecyclerView.ViewHolder holder) {
        InfoRecord record = infoRecords.get(holder);
        if (record == null) {
            record = InfoRecord.obtain();
            infoRecords.put(holder, record);
        }
        record.flags |= InfoRecord.FLAG_DISAPPEARED;
    }

    void unmarkDisappeared(ColorRecyclerView.ViewHolder holder) {
        InfoRecord record = infoRecords.get(holder);
        if (record == null) {
            return;
        }
        record.flags &= ~InfoRecord.FLAG_DISAPPEARED;
    }

    void process(ProcessCallback callback) {
        // Walks from the end because each entry is removed as it is visited; walking forward would
        // shift the indexes still to be read.
        for (int index = infoRecords.size() - 1; index >= 0; index--) {
            final ColorRecyclerView.ViewHolder viewHolder = infoRecords.keyAt(index);
            final InfoRecord record = infoRecords.removeAt(index);
            // Flags overlap, so branch order matters: the appear-and-disappear pair wins over
            // everything, then a disappear mark, then the three-flag appear case before plain
            // pre-and-post. For example, flags 15 (1|2|4|8) are reported as disappeared, 14
            // (2|4|8) go to processPostLayout and 12 (4|8) go to processPrePost.
            if ((record.flags & InfoRecord.FLAG_APPEAR_AND_DISAPPEAR) == InfoRecord.FLAG_APPEAR_AND_DISAPPEAR) {
                // Appeared then disappeared.
                callback.processDisappeared(viewHolder);
            } else if ((record.flags & InfoRecord.FLAG_DISAPPEARED) != 0) {
                // A disappearing holder without pre-layout info has no starting point to animate
                // from, so it is reported as simply gone.
                if (record.preInfo == null) {
                    callback.processDisappeared(viewHolder);
                } else {
                    callback.processDisappearing(viewHolder, record.preInfo, record.postInfo);
                }
            } else if ((record.flags & InfoRecord.FLAG_APPEAR_PRE_AND_POST) == InfoRecord.FLAG_APPEAR_PRE_AND_POST) {
                // Appeared, with both pre and post layout info
                callback.processPostLayout(viewHolder, record.preInfo, record.postInfo);
            } else if ((record.flags & InfoRecord.FLAG_PRE_AND_POST) == InfoRecord.FLAG_PRE_AND_POST) {
                // Persistent in both passes.
                callback.processPrePost(viewHolder, record.preInfo, record.postInfo);
            } else if ((record.flags & InfoRecord.FLAG_PRE) != 0) {
                // Was in pre-layout, never been added to post layout
                callback.processDisappearing(viewHolder, record.preInfo, null);
            } else if ((record.flags & InfoRecord.FLAG_POST) != 0) {
                // Was not in pre-layout, been added to post layout
                callback.processPostLayout(viewHolder, record.preInfo, record.postInfo);
            } else {
                // Reached when no disappear, pre or post flag is set, for example with only the
                // appear flag; no callback is made and the record is just recycled.
                int flag = record.flags;
            }
            InfoRecord.recycle(record);
        }
    }

    void removeHolder(ColorRecyclerView.ViewHolder holder) {
        // Matches by instance identity and drops only the first match found from the end; the key
        // the holder was stored under is not needed.
        for (int i = holdersById.size() - 1; i >= 0; i--) {
            if (holder == holdersById.valueAt(i)) {
                holdersById.removeAt(i);
                break;
            }
        }
        final InfoRecord info = infoRecords.remove(holder);
        if (info != null) {
            // Returning the record to the pool means a later put for this holder starts from a
            // blank record.
            InfoRecord.recycle(info);
        }
    }

    public void clearDisappeared(ColorRecyclerView.ViewHolder viewHolder) {
        unmarkDisappeared(viewHolder);
    }

    private ColorRecyclerView.ItemAnimator.ItemHolderInfo popInfo(ColorRecyclerView.ViewHolder holder, int flag) {
        int index = infoRecords.indexOfKey(holder);
        if (index < 0) {
            return null;
        }
        final InfoRecord record = infoRecords.valueAt(index);
        // Info is handed out only while the requested flag is still set, so popping the same kind
        // twice returns null the second time.
        if (record != null && (record.flags & flag) != 0) {
            record.flags &= ~flag;
            final ColorRecyclerView.ItemAnimator.ItemHolderInfo info;
            switch (flag) {
                case InfoRecord.FLAG_PRE:
                    info = record.preInfo;
                    break;
                case InfoRecord.FLAG_POST:
                    info = record.postInfo;
                    break;
                default:
                    throw new IllegalArgumentException("Must provide flag PRE or POST");
            }
            // if neither pre nor post flag is left, we can remove and recycle.
            if ((record.flags & InfoRecord.FLAG_PRE_AND_POST) == 0) {
                // Other flags do not keep a record alive. Flags 6 (APPEAR|PRE) popped for PRE
                // leave 2, which has no layout bits, so the record is removed and the appear mark
                // goes with it. Flags 12 (PRE|POST) popped for PRE leave 8, so the record stays.
                infoRecords.removeAt(index);
                InfoRecord.recycle(record);
            }
            return info;
        }
        return null;
    }

    void putHolderById(long key, ColorRecyclerView.ViewHolder holder) {
        holdersById.put(key, holder);
    }

    ColorRecyclerView.ViewHolder getHolderById(long key) {
        return holdersById.get(key);
    }

    interface ProcessCallback {
        void processDisappeared(ColorRecyclerView.ViewHolder viewHolder);

        void processDisappearing(ColorRecyclerView.ViewHolder viewHolder, ColorRecyclerView.ItemAnimator.ItemHolderInfo itemHolderInfo, ColorRecyclerView.ItemAnimator.ItemHolderInfo itemHolderInfo1);

        void processPostLayout(ColorRecyclerView.ViewHolder viewHolder, ColorRecyclerView.ItemAnimator.ItemHolderInfo itemHolderInfo, ColorRecyclerView.ItemAnimator.ItemHolderInfo itemHolderInfo1);

        void processPrePost(ColorRecyclerView.ViewHolder viewHolder, ColorRecyclerView.ItemAnimator.ItemHolderInfo itemHolderInfo, ColorRecyclerView.ItemAnimator.ItemHolderInfo itemHolderInfo1);
    }

    void clearPool() {
        InfoRecord.clearPool();
    }

    static class InfoRecord {

        // disappeared
        static final int FLAG_DISAPPEARED = 1;
        // appeared
        static final int FLAG_APPEAR = 1 << 1;
        // has pre layout info
        static final int FLAG_PRE = 1 << 2;
        // has post layout info
        static final int FLAG_POST = 1 << 3;
        static final int FLAG_APPEAR_AND_DISAPPEAR = FLAG_APPEAR | FLAG_DISAPPEARED;
        static final int FLAG_PRE_AND_POST = FLAG_PRE | FLAG_POST;
        static final int FLAG_APPEAR_PRE_AND_POST = FLAG_APPEAR | FLAG_PRE | FLAG_POST;
        /**
         * Keeps at most 20 idle records for reuse; obtain creates a new record whenever the pool
         * is empty.
         */
        static Pools.Pool<InfoRecord> pool = new Pools.SimplePool<>(20);
        int flags;
        ColorRecyclerView.ItemAnimator.ItemHolderInfo preInfo;
        ColorRecyclerView.ItemAnimator.ItemHolderInfo postInfo;

        private InfoRecord() {
        }

        static InfoRecord obtain() {
            InfoRecord record = pool.acquire();
            return record == null ? new InfoRecord() : record;
        }

        /**
         * Clears every field before pooling, so a reused record starts with no flags and holds no
         * stale info objects.
         */
        static void recycle(InfoRecord record) {
            record.flags = 0;
            record.preInfo = null;
            record.postInfo = null;
            pool.release(record);
        }

        static void clearPool() {
            // Acquiring until null empties the pool; the records taken out are simply dropped.
            while (pool.acquire() != null) {
            }
        }
    }
}
