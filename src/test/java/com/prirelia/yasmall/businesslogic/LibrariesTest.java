/*
 * Exercises the utility and database libraries through the logic classes, under Robolectric with
 * English selected before each test. The database tests write stores, categories, bookmarks and
 * wishes and read them back. The request tests use the mall server and a recording Client to check
 * answers, empty answers, HTTP errors and dropped answers. One test checks that a connectivity
 * broadcast reaches a fragment shown in HomeActivity.
 */
package com.prirelia.yasmall.businesslogic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;

import com.android.utilities.IoUtils;
import com.android.utilities.datareader.DataReader;
import com.android.utilities.http.HttpDataReader;
import com.fenvatra.db.DbHelper;
import com.prirelia.yasmall.R;
import com.prirelia.yasmall.TestSupport;
import com.prirelia.yasmall.dao.CategoryDao;
import com.prirelia.yasmall.ui.activities.HomeActivity;
import com.prirelia.yasmall.ui.fragments.BaseFragment;
import com.prirelia.yasmall.webapis.Constants.WebConstants;
import com.prirelia.yasmall.webapis.Constants.WebConstants.SoapConstants.DeviceDetails;
import com.prirelia.yasmall.webapis.models.BookmarkModel;
import com.prirelia.yasmall.webapis.models.CategoryModel;
import com.prirelia.yasmall.webapis.models.EventModel;
import com.prirelia.yasmall.webapis.models.StoreModel;
import com.prirelia.yasmall.webapis.models.WishListModel;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import mallservice.MallServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The utility and database libraries, through the logic classes the screens call. */
@RunWith(RobolectricTestRunner.class)
public class LibrariesTest {

    /**
     * Set again before each test from the Robolectric application.
     */
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // With English stored, the localized getters return the English fields.
        TestSupport.setLanguage("en-us");
    }

    @Test
    public void storesOfOneTypeAreReplacedAndOthersKept() {
        // Type 1 gets stores A and B, and type 2 gets store C. The waits below poll until each
        // save shows up in the store list.
        StoreLogic.processStoreResponse(context, new StoreModel[]{store("1", "A"), store("2", "B")}, "1");
        StoreLogic.processStoreResponse(context, new StoreModel[]{store("3", "C")}, "2");
        TestSupport.waitFor(() -> StoreLogic.getStoreList(context, "2").size() == 1);
        // Saving type 1 again replaces A and B with D alone, while type 2 keeps C, so each list
        // ends with one store.
        StoreLogic.processStoreResponse(context, new StoreModel[]{store("4", "D")}, "1");
        TestSupport.waitFor(() -> StoreLogic.getStoreList(context, "1").size() == 1);
        assertEquals("D", StoreLogic.getStoreList(context, "1").get(0).getShopheadline());
        assertEquals("3", StoreLogic.getStoreList(context, "2").get(0).getShopId());
        // store() sets the category to "cat" plus the id, so D has cat4 and is the only match.
        assertEquals(1, StoreLogic.getStoreByCategory(context, "cat4").size());
    }

    @Test
    public void categoriesOfOneRootAreReplaced() throws Exception {
        CategoryDao dao = new CategoryDao(context, DbHelper.getInstance(context).getSQLiteDatabase());
        // Root 1 gets categories 1 and 2, then root 2 gets 3. Saving 4 under root 1 drops 1 and 2
        // but leaves 3 alone.
        dao.deleteAndCreate(Arrays.asList(category("1", "1"), category("2", "1")));
        dao.deleteAndCreate(Arrays.asList(category("3", "2")));
        dao.deleteAndCreate(Arrays.asList(category("4", "1")));
        List<CategoryModel> shopping = CategoryLogic.getAllCategory(context, "1");
        assertEquals(1, shopping.size());
        assertEquals("4", shopping.get(0).getCatId());
        assertEquals(1, CategoryLogic.getAllCategory(context, "2").size());
    }

    @Test
    public void bookmarkIsSavedOnceFoundAndDeleted() {
        BookmarkModel bookmark = new BookmarkModel("Shop", "متجر", "STORE", "7");
        // The same type and id saved twice must end up as a single row.
        BookmarkLogic.insertBookmark(context, bookmark);
        BookmarkLogic.insertBookmark(context, new BookmarkModel("Shop", "متجر", "STORE", "7"));
        // The titles here are null, so the match is on type and id; the same id under OFFERS must
        // not be found.
        assertTrue(BookmarkLogic.exists(context, new BookmarkModel(null, null, "STORE", "7")));
        assertFalse(BookmarkLogic.exists(context, new BookmarkModel(null, null, "OFFERS", "7")));
        List<BookmarkModel> saved = BookmarkLogic.getBookmarkList(context, "STORE");
        assertEquals(1, saved.size());
        // Deleting the read-back copy must also remove the original, so deletion also matches on
        // type and id.
        BookmarkLogic.deleteBookmark(context, saved.get(0));
        assertFalse(BookmarkLogic.exists(context, bookmark));
    }

    @Test
    public void wishIsInsertedUpdatedAndDeleted() {
        WishListModel wish = new WishListModel();
        wish.setDesc("Shoes");
        wish.setPrice("120");
        // The new wish has no id, so it is read back to get the id the database assigned.
        WishListLogic.insertWish(context, wish);
        WishListModel saved = WishListLogic.getWishList(context).get(0);
        saved.setPrice("99");
        // Inserting the read-back wish, which now has an id, must update its row instead of adding
        // another.
        WishListLogic.insertWish(context, saved);
        List<WishListModel> wishes = WishListLogic.getWishList(context);
        assertEquals(1, wishes.size());
        assertEquals("99", wishes.get(0).getPrice());
        // deleteWish takes the numeric row id, parsed here from the string id.
        WishListLogic.deleteWish(context, Long.parseLong(saved.getId()));
        assertTrue(WishListLogic.getWishList(context).isEmpty());
    }

    @Test
    public void requestsAnswerWithItemsWithNoneAndWithErrors() {
        TestSupport.startMallServer();
        Client client = new Client();
        // An event list request for type 0 must answer under RESCODE_EVENTLIST with at least two
        // events.
        EventLogic.requestEventList(client, "0");
        TestSupport.waitFor(() -> client.answers == 1);
        assertTrue(((EventModel[]) client.data).length >= 2);
        assertEquals(WebConstants.RESCODE_EVENTLIST, client.code);

        // An unknown event id must still count as an answer, with null data.
        EventLogic.requestEventDetail(client, "no-such-event");
        TestSupport.waitFor(() -> client.answers == 2);
        assertNull(client.data);

        // A raw request to a missing page on the mall host must end in onError with status 404 and
        // leave the answer count at 2.
        new HttpDataReader.Request.Builder<EventModel[]>(client).onUrl("http://www.mallhost.example/testservices/NoSuchPage.ashx")
                .ofType(HttpDataReader.RequestType.GET).setRequestCode(3).ofResponseArrayType(EventModel[].class)
                .build().executeAsync();
        TestSupport.waitFor(() -> client.error != null);
        assertEquals(2, client.answers);
        assertEquals(404, client.error);

        // With needResponse returning false, the answer to the next request must be dropped.
        client.needed = false;
        EventLogic.requestEventList(client, "1");
        // waitFor with an always-true condition just idles the looper once. The sleep between the
        // two idles gives the request time to finish, and the second idle delivers anything it
        // posted. The count must still be 2.
        TestSupport.waitFor(() -> true);
        sleep();
        TestSupport.waitFor(() -> true);
        assertEquals(2, client.answers);
    }

    @Test
    public void streamTextKeepsItsLineBreaks() {
        // Line breaks inside the stream must survive; trim ignores any leading or trailing
        // whitespace the reader adds.
        String text = IoUtils.getStringFromInputStream(
                new ByteArrayInputStream("first line\nsecond line".getBytes(StandardCharsets.UTF_8)));
        assertEquals("first line\nsecond line", text.trim());
    }

    @Test
    public void randomStoresAndPostedEventListAreAnswered() {
        TestSupport.startMallServer();
        Client client = new Client();
        // Asking for 2 random stores must give exactly 2.
        StoreLogic.requestRandomStore(client, 2);
        TestSupport.waitFor(() -> client.answers == 1);
        assertEquals(WebConstants.RESCODE_RANDOMSTORE, client.code);
        assertEquals(2, ((StoreModel[]) client.data).length);

        // The shopping list answers under the event-list code, with EventModel items.
        ShoppingLogic.requestShoppingList(client);
        TestSupport.waitFor(() -> client.answers == 2);
        assertEquals(WebConstants.RESCODE_EVENTLIST, client.code);
        assertTrue(((EventModel[]) client.data).length >= 2);
    }

    @Test
    public void deviceDetailsAreAnsweredTrueOrFalse() {
        TestSupport.startMallServer();
        Client client = new Client();
        Bundle device = new Bundle();
        device.putString("device_Token", "token-1");
        device.putDouble("latitude", 24.4);
        device.putDouble("longitude", 54.6);
        // A full device bundle must answer with data and reach the server. MallServer.start()
        // returns the server, and the last entry of its devices() list must carry the posted
        // token.
        SplashLogic.setDeviceDetails(device, client);
        TestSupport.waitFor(() -> client.answers == 1);
        assertNotNull(client.data);
        assertEquals(DeviceDetails.REQ_CODE, client.code);
        assertEquals("token-1", MallServer.start().devices().get(MallServer.start().devices().size() - 1).get("device_Token"));

        // An empty bundle must still answer, but with null data.
        SplashLogic.setDeviceDetails(new Bundle(), client);
        TestSupport.waitFor(() -> client.answers == 2);
        assertNull(client.data);
    }

    @Test
    public void connectivityBroadcastReachesTheShownFragment() {
        // setup() takes HomeActivity to resumed, so a fragment can be swapped into R.id.container.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ListeningFragment fragment = new ListeningFragment();
        home.fragmentTransaction(HomeActivity.REPLACE_FRAGMENT, fragment, R.id.container, false);
        // The broadcast is sent only after the fragment is resumed, so it is the fragment on
        // screen when the broadcast arrives.
        TestSupport.waitFor(() -> fragment.isResumed());
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        TestSupport.waitFor(() -> fragment.available);
    }

    /**
     * Public and static so the fragment system can re-create it by class name.
     */
    public static class ListeningFragment extends BaseFragment {
        boolean available;

        @Override
        public void onInternetAvailable() {
            available = true;
        }
    }

    /**
     * Records answers. answers counts onDataReceived calls only, code and data hold the latest
     * answer, and error holds the latest error. Empty answers are ignored, and needed is what
     * needResponse reports.
     */
    private static class Client implements DataReader.DataClient {
        int answers;
        int code;
        Object data;
        Object error;
        boolean needed = true;

        @Override
        public void onDataReceived(int readRequestCode, Object data) {
            answers++;
            code = readRequestCode;
            this.data = data;
        }

        @Override
        public void onDataEmpty(int readRequestCode) {
        }

        @Override
        public void onError(int readRequestCode, Object error) {
            this.error = error;
        }

        @Override
        public boolean needResponse() {
            return needed;
        }
    }

    private static StoreModel store(String id, String name) {
        StoreModel store = new StoreModel();
        store.setShopId(id);
        store.setShopheadline(name);
        // The category id is derived from the shop id; for example, id "4" gives "cat4".
        store.setCategoryId("cat" + id);
        return store;
    }

    private static CategoryModel category(String id, String root) {
        CategoryModel category = new CategoryModel();
        category.setCatId(id);
        category.setRootId(root);
        return category;
    }

    /**
     * A fixed one-second pause, used where the test checks that nothing arrives.
     */
    private static void sleep() {
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
