/*
 * Stores LegalDocumentDB rows in the legal_documents table through Room. Writes run as suspending
 * calls through CoroutinesRoom.execute, each inside its own transaction. Reads return Flows built
 * by CoroutinesRoom.createFlow, which watch the table and run their query again when it changes.
 * The insert and delete statements are built once in the constructor and reused by every write.
 * Read queries are acquired on each call and released when their callable is finalized. Writing
 * and reading map the same five string columns in the same order, and nulls stay null.
 */
package app.legal.data;

import androidx.room.EntityInsertionAdapter;
import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomSQLiteQuery;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import kotlinx.coroutines.flow.Flow;

import io.dalvevio.android.user.model.LegalDocumentDB;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class LegalDocumentDaoImpl implements LegalDocumentDao {
    /**
     * Owns transactions and connections; every statement and query below is bound to it.
     */
    private final RoomDatabase database;
    private final EntityInsertionAdapter insertionAdapter;
    private final SharedSQLiteStatement deleteAdapter;

    public LegalDocumentDaoImpl(RoomDatabase database) {
        this.database = database;
        // Compiled once and reused; Room binds each entity in turn into the same statement.
        this.insertionAdapter = new EntityInsertionAdapter(database) {
            @Override
            protected String createQuery() {
                // INSERT OR REPLACE makes a row that clashes with an existing one on a uniqueness
                // constraint overwrite that row instead of failing.
                return "INSERT OR REPLACE INTO `legal_documents` (`documentType`,`documentUrl`,`countryCode`,`localeCode`,`fallbackDescription`) VALUES (?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, Object entity) {
                // The entity is cast without a check, so passing anything other than a
                // LegalDocumentDB throws ClassCastException.
                this.bindEntity(statement, (LegalDocumentDB) entity);
            }

            protected void bindEntity(SupportSQLiteStatement statement, LegalDocumentDB entity) {
                // Parameters are 1-based and follow the column list order in the query; each null
                // field is bound as SQL NULL through bindNull rather than bindString.
                if (entity.getDocumentType() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getDocumentType());
                }
                if (entity.getDocumentUrl() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getDocumentUrl());
                }
                if (entity.getCountryCode() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getCountryCode());
                }
                if (entity.getLocaleCode() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getLocaleCode());
                }
                if (entity.getFallbackDescription() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getFallbackDescription());
                }
            }
        };
        this.deleteAdapter = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Has no WHERE clause, so it removes every row in the table.
                return "DELETE FROM legal_documents";
            }
        };
    }

    public static List emptyList() {
        return Collections.emptyList();
    }

    @Override
    public Object deleteAll(Continuation<? super Unit> continuation) {
        // The true flag asks Room to run the callable in a transaction context, and the result
        // comes back through the continuation if the call suspends.
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // The shared statement is acquired before the transaction and released in the
                // outer finally, so it is returned even if starting the transaction or the delete
                // throws.
                SupportSQLiteStatement stmt = LegalDocumentDaoImpl.this.deleteAdapter.acquire();
                try {
                    LegalDocumentDaoImpl.this.database.beginTransaction();
                    try {
                        stmt.execute();
                        // Marking success before endTransaction is what commits; if execute
                        // throws, this step is skipped and endTransaction rolls the delete back.
                        LegalDocumentDaoImpl.this.database.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        LegalDocumentDaoImpl.this.database.endTransaction();
                    }
                } finally {
                    LegalDocumentDaoImpl.this.deleteAdapter.release(stmt);
                }
            }
        }, continuation);
    }

    @Override
    public Object insertAll(List<LegalDocumentDB> list, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // One transaction covers the whole list, so a failure on any element rolls back
                // every row inserted before it; an empty list commits nothing.
                LegalDocumentDaoImpl.this.database.beginTransaction();
                try {
                    LegalDocumentDaoImpl.this.insertionAdapter.insert(list);
                    LegalDocumentDaoImpl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    LegalDocumentDaoImpl.this.database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Flow<LegalDocumentDB> get(String str) {
        // Takes a pooled query with one argument slot; the callable below holds it for the Flow's
        // lifetime instead of releasing it here.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM legal_documents WHERE documentType = ?", 1);
        if (str == null) {
            // A null type binds NULL, and since documentType = NULL is never true in SQL, the Flow
            // then emits only null.
            query.bindNull(1);
        } else {
            query.bindString(1, str);
        }
        // The false flag means the query is not run inside a transaction; the table list tells
        // Room which changes should run call again and emit a fresh value.
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"legal_documents"}, new Callable<LegalDocumentDB>() {
            // Hands the pooled query back once this callable is garbage-collected.
            @Override
            protected void finalize() {
                query.release();
            }

            @Override
            public LegalDocumentDB call() {
                LegalDocumentDB result;
                // Each emission opens a new cursor on the same bound query, and the finally below
                // closes it even when mapping throws.
                Cursor cursor = DBUtil.query(LegalDocumentDaoImpl.this.database, query, false, null);
                try {
                    // Column positions are looked up by name on each run, and a missing column
                    // throws instead of silently reading the wrong field.
                    int _cursorIndexOfDocumentType = CursorUtil.getColumnIndexOrThrow(cursor, "documentType");
                    int _cursorIndexOfDocumentUrl = CursorUtil.getColumnIndexOrThrow(cursor, "documentUrl");
                    int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(cursor, "countryCode");
                    int _cursorIndexOfLocaleCode = CursorUtil.getColumnIndexOrThrow(cursor, "localeCode");
                    int _cursorIndexOfFallbackDescription = CursorUtil.getColumnIndexOrThrow(cursor, "fallbackDescription");
                    // Only the first row is read, so extra rows with the same type are ignored,
                    // and no matching row yields null.
                    if (cursor.moveToFirst()) {
                        String _tmpDocumentType;
                        if (cursor.isNull(_cursorIndexOfDocumentType)) {
                            _tmpDocumentType = null;
                        } else {
                            _tmpDocumentType = cursor.getString(_cursorIndexOfDocumentType);
                        }
                        String _tmpDocumentUrl;
                        if (cursor.isNull(_cursorIndexOfDocumentUrl)) {
                            _tmpDocumentUrl = null;
                        } else {
                            _tmpDocumentUrl = cursor.getString(_cursorIndexOfDocumentUrl);
                        }
                        String _tmpCountryCode;
                        if (cursor.isNull(_cursorIndexOfCountryCode)) {
                            _tmpCountryCode = null;
                        } else {
                            _tmpCountryCode = cursor.getString(_cursorIndexOfCountryCode);
                        }
                        String _tmpLocaleCode;
                        if (cursor.isNull(_cursorIndexOfLocaleCode)) {
                            _tmpLocaleCode = null;
                        } else {
                            _tmpLocaleCode = cursor.getString(_cursorIndexOfLocaleCode);
                        }
                        String _tmpFallbackDescription;
                        if (cursor.isNull(_cursorIndexOfFallbackDescription)) {
                            _tmpFallbackDescription = null;
                        } else {
                            _tmpFallbackDescription = cursor.getString(_cursorIndexOfFallbackDescription);
                        }
                        // Built from the five columns in the same order the insert binds them;
                        // each NULL column becomes a null field, not an empty string.
                        result = new LegalDocumentDB(_tmpDocumentType, _tmpDocumentUrl, _tmpCountryCode, _tmpLocaleCode, _tmpFallbackDescription);
                    } else {
                        result = null;
                    }
                } finally {
                    cursor.close();
                }
                return result;
            }
        });
    }

    @Override
    public Flow<List<LegalDocumentDB>> getAll() {
        // Has no argument slots; as in get, the query lives until the callable is finalized.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM legal_documents", 0);
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"legal_documents"}, new Callable<List<LegalDocumentDB>>() {
            // Hands the pooled query back once this callable is garbage-collected.
            @Override
            protected void finalize() {
                query.release();
            }

            @Override
            public List<LegalDocumentDB> call() {
                LegalDocumentDB _item;
                Cursor cursor = DBUtil.query(LegalDocumentDaoImpl.this.database, query, false, null);
                try {
                    int _cursorIndexOfDocumentType = CursorUtil.getColumnIndexOrThrow(cursor, "documentType");
                    int _cursorIndexOfDocumentUrl = CursorUtil.getColumnIndexOrThrow(cursor, "documentUrl");
                    int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(cursor, "countryCode");
                    int _cursorIndexOfLocaleCode = CursorUtil.getColumnIndexOrThrow(cursor, "localeCode");
                    int _cursorIndexOfFallbackDescription = CursorUtil.getColumnIndexOrThrow(cursor, "fallbackDescription");
                    // Sized from the row count to avoid regrowth; an empty table yields an empty
                    // list rather than null.
                    List<LegalDocumentDB> _result = new ArrayList<>(cursor.getCount());
                    // The cursor starts before the first row, so moveToNext visits every row once,
                    // in cursor order.
                    while (cursor.moveToNext()) {
                        String _tmpDocumentType;
                        if (cursor.isNull(_cursorIndexOfDocumentType)) {
                            _tmpDocumentType = null;
                        } else {
                            _tmpDocumentType = cursor.getString(_cursorIndexOfDocumentType);
                        }
                        String _tmpDocumentUrl;
                        if (cursor.isNull(_cursorIndexOfDocumentUrl)) {
                            _tmpDocumentUrl = null;
                        } else {
                            _tmpDocumentUrl = cursor.getString(_cursorIndexOfDocumentUrl);
                        }
                        String _tmpCountryCode;
                        if (cursor.isNull(_cursorIndexOfCountryCode)) {
                            _tmpCountryCode = null;
                        } else {
                            _tmpCountryCode = cursor.getString(_cursorIndexOfCountryCode);
                        }
                        String _tmpLocaleCode;
                        if (cursor.isNull(_cursorIndexOfLocaleCode)) {
                            _tmpLocaleCode = null;
                        } else {
                            _tmpLocaleCode = cursor.getString(_cursorIndexOfLocaleCode);
                        }
                        String _tmpFallbackDescription;
                        if (cursor.isNull(_cursorIndexOfFallbackDescription)) {
                            _tmpFallbackDescription = null;
                        } else {
                            _tmpFallbackDescription = cursor.getString(_cursorIndexOfFallbackDescription);
                        }
                        _item = new LegalDocumentDB(_tmpDocumentType, _tmpDocumentUrl, _tmpCountryCode, _tmpLocaleCode, _tmpFallbackDescription);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    cursor.close();
                }
            }
        });
    }
}
