/*
 * Holds one page of card results: the card list, a cursor string, end and more-available flags,
 * and a type fixed at construction. Setters fill it, and toString renders it for logging.
 */
package banner;

import com.nearme.play.card.base.dto.card.CardDto;

import java.util.List;

public class CardPage {

    private List<CardDto> cards;
    private String cursor;
    public boolean end;
    private boolean hasMore;
    private final int type;

    public CardPage(int type){ this.type = type;
    }

    public List<CardDto> getCards() {
        return cards;
    }

    public int getType() {
        return type;
    }

    public String getCursor() {
        return cursor;
    }

    public boolean isEnd() {
        return end;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setCards(List<CardDto> cards) {
        this.cards = cards;
    }

    public void setEnd(boolean end) {
        this.end = end;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void setCursor(String cursor) {
        this.cursor = cursor;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("CardDto{isEnd = '" + end + "'");
        // The output starts with the end flag, then appends each card after its position, so two
        // cards give "no.0:…" followed by "no.1:…"; a null or empty list adds nothing after the
        // flag.
        if (cards != null && cards.size() > 0) {
            for (int i = 0; i < cards.size(); i++) {
                sb.append("no." + i + ":" + cards.get(i).toString());
            }
        }
        return sb.toString();
    }
}
