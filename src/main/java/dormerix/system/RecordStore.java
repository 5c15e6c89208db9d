/*
 * Keeps a phone record store as one saved blob in record 1. open() and openWrite() open the named
 * store, creating it if it is absent, and return null when it can't be opened; openWrite() also
 * starts an in-memory buffer that openOutputStream() writes into. Nothing reaches the phone until
 * close(), which adds record 1 to an empty store or overwrites it otherwise, then closes the
 * store.
 */
package dormerix.system;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStoreException;

/**
 * One record in a record store of the phone: read it, or write it anew on close().
 */
public final class RecordStore {
    private javax.microedition.rms.RecordStore store;
    /**
     * Bytes gathered for the next close(); it stays null for a store opened only to read, so
     * close() then writes nothing.
     */
    private ByteArrayOutputStream written = null;

    private RecordStore(javax.microedition.rms.RecordStore store) {
        this.store = store;
    }

    public static RecordStore open(String name) {
        try {
            return new RecordStore(javax.microedition.rms.RecordStore.openRecordStore(name, true));
        } catch (RecordStoreException e) {
            return null;
        }
    }

    public static RecordStore openWrite(String name) {
        RecordStore rec = open(name);
        if (rec != null) {
            rec.written = new ByteArrayOutputStream();
        }
        return rec;
    }

    // the record's data, null when the store is empty
    public DataInputStream openInputStream() {
        try {
            if (store.getNumRecords() == 0) {
                return null;
            }
            return new DataInputStream(new ByteArrayInputStream(store.getRecord(1)));
        } catch (RecordStoreException e) {
            return null;
        }
    }

    public DataOutputStream openOutputStream() {
        return new DataOutputStream(written);
    }

    public void close() {
        try {
            if (written != null) {
                byte[] data = written.toByteArray();
                if (store.getNumRecords() == 0) {
                    store.addRecord(data, 0, data.length);
                } else {
                    store.setRecord(1, data, 0, data.length);
                }
            }
        } catch (RecordStoreException e) {
            System.out.println("RecordStore close error: " + e);
        }
        // A separate try, so the store is still closed when writing the record failed.
        try {
            store.closeRecordStore();
        } catch (RecordStoreException e) {
            System.out.println("RecordStore close error: " + e);
        }
    }
}
