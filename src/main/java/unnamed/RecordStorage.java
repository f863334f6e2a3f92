/*
 * Persists an int array in a named RMS record store, one 4-byte record per element, and reads it
 * back in record order. Each public method opens the store, creating it if absent, does its work
 * and closes it again, so the store field is only in use between those two calls. Exceptions at
 * every step are caught and printed to standard error rather than thrown.
 */
package unnamed;

import javax.microedition.rms.RecordStore;

public class RecordStorage {

    private RecordStore store = null;

    public final String storeName;

    public RecordStorage(String aStoreName) {
        storeName = aStoreName;
    }

    public void saveInts(int[] array) {
        // Records are overwritten in place, so the saved data stays until its new value is
        // written; a new store numbers them from 1, matching array order on load.
        openStore();
        // Each int is stored little-endian, lowest byte first: 258 becomes the record {2, 1, 0,
        // 0}.
        byte[] record = new byte[4];
        for(int i = 0; i < array.length; i++) {
            record[0] = (byte) (array[i] & 255);
            record[1] = (byte) ((array[i] & 65280) >> 8);
            record[2] = (byte) ((array[i] & 16711680) >> 16);
            record[3] = (byte) ((array[i] & -16777216) >> 24);
            try {
                // When the array is shorter than the store, records past its length keep their old
                // values.
                if(i < store.getNumRecords()) {
                    store.setRecord(i + 1, record, 0, record.length);
                } else {
                    store.addRecord(record, 0, record.length);
                }
            } catch (Exception ex) {
                logError(ex.toString());
            }
        }
        closeStore();
    }

    public void loadInts(int[] array) {
        openStore();
        try {
            byte[] record = new byte[4];
            for(int i = 1; i <= store.getNumRecords(); i++) {
                store.getRecord(i, record, 0);
                // Masking each byte with 255 stops sign extension, so a stored byte of -1
                // contributes 255. The array needs a slot for every record in the store; otherwise
                // the index exception is caught and logged, and no later records are read.
                array[i - 1] = (record[0] & 255) | ((record[1] & 255) << 8) | ((record[2] & 255) << 16) | ((record[3] & 255) << 24);
            }
        } catch (Exception ex) {
            logError(ex.toString());
        }
        closeStore();
    }

    private final void openStore() {
        try {
            store = RecordStore.openRecordStore(storeName, true);
        } catch (Exception ex) {
            logError(ex.toString());
        }
    }

    private final void closeStore() {
        try {
            store.closeRecordStore();
        } catch (Exception ex) {
            logError(ex.toString());
        }
    }

    private final void deleteStore() {
        if(RecordStore.listRecordStores() != null) {
            try {
                RecordStore.deleteRecordStore(storeName);
            } catch (Exception ex) {
                logError(ex.toString());
            }
        }
    }

    private final void logError(String message) {
        System.err.println("Message: " + message);
    }
}
