package com.nearme.play.hallserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.heytap.instant.game.web.proto.card.BaseCardDto;
import com.heytap.instant.game.web.proto.card.PageDto;
import com.heytap.instant.game.web.proto.common.Response;
import com.heytap.instant.game.web.proto.module.ModuleItemRsp;
import com.heytap.instant.game.web.proto.module.ModulePageRsp;
import com.heytap.instant.game.web.proto.module.ModuleRsp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.IOException;
import java.nio.file.Paths;
import java.util.List;

import app.util.ProtostuffSerializer;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * The stand-in hall server, started on the sample data file, answers in the format the program's
 * own decoder reads (the runtime-protostuff responsor's ProtostuffSerializer into a Response).
 */
public class HallServerTest {

    private static final String SAMPLE = "stubs/com/nearme/play/hallserver/sample-hall.json";

    private HallServer server;
    private final OkHttpClient client = new OkHttpClient();

    @Before
    public void startServer() throws IOException {
        server = HallServer.start(Paths.get(SAMPLE), 0);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private okhttp3.Response get(String pathAndQuery) throws IOException {
        Request request = new Request.Builder()
                .url(server.getBaseUrl() + pathAndQuery)
                .header("Accept", "application/x2-protostuff; charset=UTF-8")
                .build();
        return client.newCall(request).execute();
    }

    private Response decode(okhttp3.Response answer) throws IOException {
        assertEquals(200, answer.code());
        assertEquals(ProtostuffSerializer.contentType, answer.header("Content-Type"));
        return new ProtostuffSerializer().mergeFrom(answer.body().bytes(), Response.class, new Response());
    }

    @Test
    public void tabListCarriesTheHomePageOfGames() throws IOException {
        assumeTrue("the sample's game card DTO is not in the build yet", classExists(
                "com.heytap.instant.game.web.proto.card.GameCardDto"));

        Response response = decode(get("/gamelist/module/scene/query?token=&sceneId=1"));

        assertEquals("2000", response.getCode());
        ModuleItemRsp homeTab = ((ModuleRsp) response.getData()).getModuleItemRspList().get(0);
        ModulePageRsp homePage = homeTab.getModulePageRsps().get(0);
        assertEquals(Integer.valueOf(102), homePage.getPageId());
        List<?> cards = homePage.getBaseCardDto().getCardDtos();
        assertEquals(2, cards.size());
        assertEquals("Popular games", ((BaseCardDto) cards.get(0)).getTitle());
        assertEquals(Integer.valueOf(1001), ((BaseCardDto) cards.get(1)).getCode());
        JsonArray games = new Gson().toJsonTree(cards.get(0)).getAsJsonObject().getAsJsonArray("games");
        assertEquals(4, games.size());
        assertEquals("Star Jumper", games.get(0).getAsJsonObject().get("name").getAsString());
    }

    @Test
    public void laterPageIsAnEmptyLastPage() throws IOException {
        Response response = decode(get("/gamelist/card/getPageById?pageId=102&pageNo=1&size=10"));

        assertTrue(response.isSuccess());
        PageDto<?> page = (PageDto<?>) response.getData();
        assertTrue(page.getEnd());
        assertNull(page.getCardDtos());
    }

    @Test
    public void pathOutsideTheDataFileIsNotFound() throws IOException {
        assertEquals(404, get("/splash/v1/splash/batch").code());
    }

    private static boolean classExists(String name) {
        try {
            Class.forName(name);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
