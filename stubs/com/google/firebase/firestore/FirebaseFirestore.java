// Stand-in written for this project: replaces com.google.firebase.firestore.FirebaseFirestore
// (Cloud Firestore, which no registry here serves). A small working database in memory, for this
// process only: one static store shared by every getInstance(), empty at start, holding only what
// the code writes. Writes apply at once; results come as Tasks completed on the main thread, and
// snapshot listeners are called on the main thread with the current state and every later change.
package com.google.firebase.firestore;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * Keeps the documents in one static sorted map and applies each read and write synchronously on
 * the calling thread under one lock, posting only task results and listener events to the main
 * thread. Unlike Cloud Firestore it has no network, local cache, offline persistence or security
 * rules.
 */
public class FirebaseFirestore {
    private static final FirebaseFirestore INSTANCE = new FirebaseFirestore();
    /** Guards the documents and the listeners. */
    static final Object LOCK = new Object();
    /** Every document by its full path ("col/doc/sub/doc"); sorted, so a collection lists by id. */
    private static final TreeMap<String, Map<String, Object>> DOCUMENTS = new TreeMap<>();
    private static final List<Registration> LISTENERS = new ArrayList<>();
    private static final String ID_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final Random RANDOM = new Random();

    private FirebaseFirestore() {}

    public static FirebaseFirestore getInstance() {
        return INSTANCE;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(this, path(null, collectionPath, false));
    }

    public WriteBatch batch() {
        return new WriteBatch(this);
    }

    /** Runs the function once, then applies its writes whole; the task fails if it threw or a write failed. */
    public <TResult> Task<TResult> runTransaction(Transaction.Function<TResult> updateFunction) {
        // Unlike the SDK, which runs the function on a background thread and may retry it on
        // contention, this runs it once on the calling thread while holding the lock, so no other
        // write can come between its reads and its writes.
        synchronized (LOCK) {
            Transaction transaction = new Transaction();
            TResult result;
            try {
                result = updateFunction.apply(transaction);
                apply(transaction.writes);
            } catch (Exception e) {
                return failed(e);
            }
            return done(result);
        }
    }

    /** For tests: empties the store and drops every snapshot listener. */
    public static void clearForTests() {
        // This method is not part of the Firestore API.
        synchronized (LOCK) {
            DOCUMENTS.clear();
            for (Registration r : LISTENERS) r.active = false;
            LISTENERS.clear();
        }
    }

    // ---- paths and ids ----

    /** base + "/" + relative, checked to name a document (even number of segments) or a collection (odd). */
    static String path(String base, String relative, boolean document) {
        if (relative == null || relative.isEmpty()) {
            throw new IllegalArgumentException("Provided " + (document ? "document" : "collection")
                    + " path must not be empty.");
        }
        String full = base == null ? relative : base + "/" + relative;
        String[] segments = full.split("/", -1);
        for (String segment : segments) {
            if (segment.isEmpty()) throw new IllegalArgumentException("Invalid path (" + full + "): empty segment.");
        }
        if ((segments.length % 2 == 0) != document) {
            throw new IllegalArgumentException("Invalid " + (document ? "document" : "collection")
                    + " reference. " + (document ? "Document" : "Collection") + " references must have "
                    + (document ? "an even" : "an odd") + " number of segments, but " + full + " has "
                    + segments.length);
        }
        return full;
    }

    static String lastSegment(String path) {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    static String autoId() {
        StringBuilder id = new StringBuilder(20);
        synchronized (RANDOM) {
            for (int i = 0; i < 20; i++) id.append(ID_CHARS.charAt(RANDOM.nextInt(ID_CHARS.length())));
        }
        return id.toString();
    }

    // ---- tasks, completed on the main thread ----

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    static <T> Task<T> done(T result) {
        TaskCompletionSource<T> source = new TaskCompletionSource<>();
        // The SDK completes a write's task only when the server acknowledges it; here the task
        // completes on the next main-thread turn even though the write applied before the return.
        post(() -> source.setResult(result));
        return source.getTask();
    }

    static <T> Task<T> failed(Exception e) {
        TaskCompletionSource<T> source = new TaskCompletionSource<>();
        post(() -> source.setException(e));
        return source.getTask();
    }

    // ---- writes ----

    /** One write of a batch, a transaction or a single call. */
    static final class Write {
        static final int SET = 0, MERGE = 1, UPDATE = 2, DELETE = 3;
        final int kind;
        final String path;
        final Map<String, Object> fields;
        /** UPDATE: field path, value, field path, value ... */
        final List<Object> updates;

        private Write(int kind, String path, Map<String, Object> fields, List<Object> updates) {
            this.kind = kind;
            this.path = path;
            this.fields = fields;
            this.updates = updates;
        }

        static Write set(DocumentReference ref, Object data, SetOptions options) {
            return new Write(options == null ? SET : MERGE, ref.path, Values.toFields(data), null);
        }

        static Write update(DocumentReference ref, String field, Object value, Object[] more) {
            if (more != null && more.length % 2 != 0) {
                throw new IllegalArgumentException("Missing value in call to update(). There must be an even number "
                        + "of arguments that alternate between field names and values");
            }
            List<Object> updates = new ArrayList<>();
            updates.add(field);
            updates.add(Values.toValue(value));
            if (more != null) {
                for (int i = 0; i < more.length; i += 2) {
                    if (!(more[i] instanceof String)) {
                        throw new IllegalArgumentException("Excepted field name at argument position "
                                + (i + 3) + " but got " + more[i] + " in call to update.");
                    }
                    updates.add(more[i]);
                    updates.add(Values.toValue(more[i + 1]));
                }
            }
            return new Write(UPDATE, ref.path, null, updates);
        }

        static Write delete(DocumentReference ref) {
            return new Write(DELETE, ref.path, null, null);
        }
    }

    /** Applies the writes whole (none of them if one fails), then tells the listeners. */
    void apply(List<Write> writes) throws FirebaseFirestoreException {
        synchronized (LOCK) {
            Map<String, Map<String, Object>> changed = new LinkedHashMap<>();
            for (Write w : writes) {
                Map<String, Object> current = changed.containsKey(w.path)
                        ? changed.get(w.path) : Values.copyFields(DOCUMENTS.get(w.path));
                Map<String, Object> next;
                switch (w.kind) {
                    case Write.SET:
                        next = Values.copyFields(w.fields);
                        break;
                    case Write.MERGE:
                        next = current == null ? new LinkedHashMap<>() : current;
                        Values.merge(next, w.fields);
                        break;
                    case Write.UPDATE:
                        if (current == null) {
                            throw new FirebaseFirestoreException("No document to update: " + w.path);
                        }
                        next = current;
                        for (int i = 0; i < w.updates.size(); i += 2) {
                            Values.setField(next, (String) w.updates.get(i), w.updates.get(i + 1));
                        }
                        break;
                    default:
                        next = null;
                }
                changed.put(w.path, next);
            }
            for (Map.Entry<String, Map<String, Object>> e : changed.entrySet()) {
                if (e.getValue() == null) DOCUMENTS.remove(e.getKey());
                else DOCUMENTS.put(e.getKey(), e.getValue());
            }
            for (Registration r : new ArrayList<>(LISTENERS)) r.refresh(false);
        }
    }

    Task<Void> commit(List<Write> writes) {
        try {
            apply(writes);
        } catch (FirebaseFirestoreException e) {
            return failed(e);
        }
        return done(null);
    }

    // ---- reads ----

    DocumentSnapshot read(String path) {
        synchronized (LOCK) {
            return new DocumentSnapshot(lastSegment(path), Values.copyFields(DOCUMENTS.get(path)));
        }
    }

    /** The documents of the query, by path, in id order; copies. */
    private LinkedHashMap<String, Map<String, Object>> results(Query query) {
        LinkedHashMap<String, Map<String, Object>> results = new LinkedHashMap<>();
        String prefix = query.collectionPath + "/";
        SortedMap<String, Map<String, Object>> range = DOCUMENTS.subMap(prefix, prefix + Character.MAX_VALUE);
        for (Map.Entry<String, Map<String, Object>> e : range.entrySet()) {
            if (e.getKey().indexOf('/', prefix.length()) >= 0) continue; // a sub-collection's document
            if (query.matches(e.getValue())) results.put(e.getKey(), Values.copyFields(e.getValue()));
        }
        return results;
    }

    private static QuerySnapshot snapshot(Map<String, Map<String, Object>> results, List<DocumentChange> changes) {
        List<QueryDocumentSnapshot> documents = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> e : results.entrySet()) {
            documents.add(new QueryDocumentSnapshot(lastSegment(e.getKey()), e.getValue()));
        }
        if (changes == null) {
            changes = new ArrayList<>();
            for (QueryDocumentSnapshot d : documents) changes.add(new DocumentChange(DocumentChange.Type.ADDED, d));
        }
        return new QuerySnapshot(documents, changes);
    }

    QuerySnapshot read(Query query) {
        synchronized (LOCK) {
            return snapshot(results(query), null);
        }
    }

    // ---- snapshot listeners ----

    ListenerRegistration listen(String documentPath, EventListener<DocumentSnapshot> listener) {
        return register(new DocumentRegistration(documentPath, listener));
    }

    ListenerRegistration listen(Query query, EventListener<QuerySnapshot> listener) {
        return register(new QueryRegistration(query, listener));
    }

    private ListenerRegistration register(Registration registration) {
        if (registration.listener == null) throw new NullPointerException("Provided EventListener must not be null.");
        synchronized (LOCK) {
            LISTENERS.add(registration);
            registration.refresh(true);
        }
        return registration;
    }

    private abstract static class Registration implements ListenerRegistration {
        final EventListener<Object> listener;
        volatile boolean active = true;

        @SuppressWarnings("unchecked")
        Registration(EventListener<?> listener) {
            this.listener = (EventListener<Object>) listener;
        }

        /** Reports the current state if it is the first report or it changed since the last one. */
        abstract void refresh(boolean initial);

        void deliver(Object snapshot) {
            post(() -> {
                // Events here always carry a null error; the SDK passes a
                // FirebaseFirestoreException when a listen fails, for example on denied
                // permission, and the listener then receives no more events.
                if (active) listener.onEvent(snapshot, null);
            });
        }

        @Override
        public void remove() {
            synchronized (LOCK) {
                active = false;
                LISTENERS.remove(this);
            }
        }
    }

    private static final class DocumentRegistration extends Registration {
        private final String path;
        private Map<String, Object> last;

        DocumentRegistration(String path, EventListener<DocumentSnapshot> listener) {
            super(listener);
            this.path = path;
        }

        @Override
        void refresh(boolean initial) {
            Map<String, Object> now = DOCUMENTS.get(path);
            if (!initial && (now == null ? last == null : now.equals(last))) return;
            last = Values.copyFields(now);
            deliver(new DocumentSnapshot(lastSegment(path), Values.copyFields(now)));
        }
    }

    private static final class QueryRegistration extends Registration {
        private final Query query;
        private LinkedHashMap<String, Map<String, Object>> last = new LinkedHashMap<>();

        QueryRegistration(Query query, EventListener<QuerySnapshot> listener) {
            super(listener);
            this.query = query;
        }

        @Override
        void refresh(boolean initial) {
            LinkedHashMap<String, Map<String, Object>> now = INSTANCE.results(query);
            List<DocumentChange> changes = new ArrayList<>();
            for (Map.Entry<String, Map<String, Object>> e : last.entrySet()) {
                if (!now.containsKey(e.getKey())) {
                    changes.add(new DocumentChange(DocumentChange.Type.REMOVED,
                            new QueryDocumentSnapshot(lastSegment(e.getKey()), e.getValue())));
                }
            }
            for (Map.Entry<String, Map<String, Object>> e : now.entrySet()) {
                Map<String, Object> before = last.get(e.getKey());
                DocumentChange.Type type = before == null ? DocumentChange.Type.ADDED
                        : before.equals(e.getValue()) ? null : DocumentChange.Type.MODIFIED;
                if (type != null) {
                    changes.add(new DocumentChange(type, new QueryDocumentSnapshot(lastSegment(e.getKey()), e.getValue())));
                }
            }
            if (!initial && changes.isEmpty()) return;
            last = now;
            deliver(snapshot(now, Collections.unmodifiableList(changes)));
        }
    }
}
