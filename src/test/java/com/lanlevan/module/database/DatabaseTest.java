/*
 * Creates an in-memory NOTE table that holds only its key and lets AppGlobals.database upgrade it.
 * It then works rows through BaseDataAccess wrapped around a hand-written greenDAO dao. Each step
 * relies on the row ids and titles that the step before it leaves.
 */
package com.lanlevan.module.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.lanlevan.module.AppGlobals;
import com.lanlevan.module.database.node.DBColumnType;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** The schema layout App hands AppGlobals.database, applied on Robolectric's SQLite, then used through a dao. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

    @Test
    public void upgradeAppliesTheLayoutAndDataAccessWorksThroughTheDao() {
        // create(null) gives a memory-backed database with no cursor factory, so each run starts
        // empty.
        SQLiteDatabase db = SQLiteDatabase.create(null);
        // Only the key exists here, so the TITLE column that NoteDao binds and the queries filter
        // on has to come from the upgrade.
        db.execSQL("create table NOTE (_id INTEGER PRIMARY KEY)");
        AppGlobals.database.upgrade(db, 0, 1);
        AppGlobals.database.upgrade(db, 1, 1); // already there: a second "add column" would throw

        // DaoConfig reads NoteDao's TABLENAME and Properties. The session identity scope caches
        // loaded entities by key, which the plain-SQL checks below depend on.
        DaoConfig config = new DaoConfig(db, NoteDao.class);
        config.initIdentityScope(IdentityScopeType.Session);
        BaseDataAccess<String[], Long> notes = new BaseDataAccess<String[], Long>(new DaoHolder<>(new NoteDao(config))) {};
        // Null ids let SQLite assign row ids in insert order, so in the empty table b, a and c get
        // 1, 2 and 3. updateKeyAfterInsert writes each id back into slot 0.
        notes.insert(Arrays.asList(new String[]{null, "b"}, new String[]{null, "a"}, new String[]{null, "c"}));
        ColumnDef title = new ColumnDef("TITLE", DBColumnType.String, null, NoteDao.Properties.Title);
        // Excluding c leaves b (id 1) and a (id 2). Ascending title puts a first, so found.get(1)
        // is the row of b.
        List<String[]> found = notes.query().where(title.notEqualTo("c")).orderAsc(title).list();
        assertEquals("a", found.get(0)[1]);
        assertEquals(2, found.size());
        // Deleting a leaves b and c, which gives the count of 2.
        notes.query().where(title.equalTo("a")).delete();
        assertEquals(2, notes.count());

        // rows changed by plain SQL are read again, not served from the dao's cache
        notes.execSql("update NOTE set TITLE = 'x' where TITLE = 'b'");
        // found.get(1)[0] is "1", the row just renamed from b to x.
        assertEquals("x", notes.load(Long.valueOf(found.get(1)[0]))[1]);
        notes.execSql("delete from NOTE where TITLE = 'c'");
        // Row 3 is c, removed by the SQL delete above.
        assertEquals(null, notes.load(3L));

        // the app asks for a version the layout does not describe
        assertThrows(RuntimeException.class, () -> AppGlobals.database.upgrade(db, 1, 2));
    }

    /** A dao as greenDAO's generator writes one (entity = {id, title}). */
    public static class NoteDao extends AbstractDao<String[], Long> {
        public static final String TABLENAME = "NOTE";

        public static class Properties {
            /**
             * Ordinal 0 is the primary key, stored in column _id. Ordinal 1 maps title to TITLE,
             * in the order readEntity reads the cursor.
             */
            public static final Property Id = new Property(0, Long.class, "id", true, "_id");
            public static final Property Title = new Property(1, String.class, "title", false, "TITLE");
        }

        public NoteDao(DaoConfig config) {
            super(config);
        }

        protected String[] readEntity(Cursor c, int o) {
            return new String[]{c.getString(o), c.getString(o + 1)};
        }
        protected Long readKey(Cursor c, int o) {
            return c.getLong(o);
        }
        protected void readEntity(Cursor c, String[] e, int o) {
            e[0] = c.getString(o);
            e[1] = c.getString(o + 1);
        }
        /**
         * clearBindings leaves parameter 1, the id, unbound, so an insert lets SQLite choose the
         * row id. Only the title is bound.
         */
        protected void bindValues(SQLiteStatement s, String[] e) {
            s.clearBindings();
            s.bindString(2, e[1]);
        }
        protected Long updateKeyAfterInsert(String[] e, long rowId) {
            e[0] = String.valueOf(rowId);
            return rowId;
        }
        /**
         * A missing entity or an unsaved id gives a null key.
         */
        protected Long getKey(String[] e) {
            return e == null || e[0] == null ? null : Long.valueOf(e[0]);
        }
        protected boolean isEntityUpdateable() {
            return true;
        }
    }
}
