/*
 * Part of the stand-in poker server (see PokerServer): one session's heads-up hold'em game
 * against the bot Sartre, written from what the app's client code reads. Blinds are 1 and 2,
 * bets and raises 2 before the turn and 4 from the turn on (in No Limit the least allowed, and at
 * most four a street), each hand starts from fresh stacks, and the dealer posts the small blind
 * and changes each hand.
 */
package pokerserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PokerGame {

    private static final int PLAYER = 0;
    private static final int BOT = 1;
    private static final int ENDED = 4;
    private static final String[] STAGES = { "PREFLOP", "FLOP", "TURN", "RIVER" };
    private static final String RANKS = "23456789TJQKA";
    private static final String[] HANDS = { "High Card", "One Pair", "Two Pair", "Three of a Kind",
            "Straight", "Flush", "Full House", "Four of a Kind", "Straight Flush" };
    private static final int STACK = 1000;
    private static final int MAX_BETS = 4;

    private final boolean limit;
    private final String name;
    private final Random random;

    private boolean playerDealer;
    private int overallResult;

    private List<String> deck;
    private final List<String> board = new ArrayList<>();
    private final String[][] holeCards = new String[2][];
    private final int[] stack = new int[2];
    private final int[] contribution = new int[2];
    private final boolean[] acted = new boolean[2];
    /** PREFLOP to RIVER as 0 to 3, then ENDED. */
    private int stage;
    /** Chips of the streets already closed; once the hand ends, all of its chips. */
    private int pot;
    /** Bets and raises on this street, the big blind counted. */
    private int bets;
    private int toAct;
    private String result;
    private boolean showdown;
    private String[] botLastAction;

    public PokerGame(boolean limit, String name, Random random) {
        this.limit = limit;
        this.name = name;
        this.random = random;
        this.playerDealer = random.nextBoolean();
        newHand();
    }

    /** Deals the next hand, the other player dealing, and lets Sartre act if it is first. */
    public void newHand() {
        playerDealer = !playerDealer;
        deck = new ArrayList<>();
        for (char rank : RANKS.toCharArray()) {
            for (char suit : "cdhs".toCharArray()) {
                deck.add("" + rank + suit);
            }
        }
        Collections.shuffle(deck, random);
        holeCards[PLAYER] = new String[] { deal(), deal() };
        holeCards[BOT] = new String[] { deal(), deal() };
        board.clear();
        Arrays.fill(stack, STACK);
        Arrays.fill(contribution, 0);
        Arrays.fill(acted, false);
        stage = 0;
        pot = 0;
        result = null;
        showdown = false;
        botLastAction = null;

        int dealer = playerDealer ? PLAYER : BOT;
        put(dealer, 1);
        put(1 - dealer, 2);
        bets = 1;
        toAct = dealer;
        botTurns();
    }

    /** The player's move, if it is the player's turn and the move is allowed, then Sartre's replies. */
    public void playerAction(String action, int amount) {
        if (stage == ENDED || toAct != PLAYER || !(action.equals("Fold") || validMoves(PLAYER).contains(action))) {
            return;
        }
        act(PLAYER, action, amount);
        botTurns();
    }

    private String deal() {
        return deck.remove(deck.size() - 1);
    }

    private void put(int who, int chips) {
        stack[who] -= chips;
        contribution[who] += chips;
    }

    private List<String> validMoves(int who) {
        int toCall = contribution[1 - who] - contribution[who];
        boolean canRaise = bets < MAX_BETS && stack[who] > toCall && stack[1 - who] > 0;
        List<String> moves = new ArrayList<>();
        if (toCall > 0) {
            moves.addAll(Arrays.asList("Fold", "Call"));
        } else {
            moves.add("Check");
        }
        if (canRaise) {
            moves.add(bets > 0 ? "Raise" : "Bet");
        }
        return moves;
    }

    private void act(int who, String action, int amount) {
        int other = 1 - who;
        if (action.equals("Call")) {
            put(who, contribution[other] - contribution[who]);
        } else if (action.equals("Bet") || action.equals("Raise")) {
            int raiseTo = contribution[other] + (stage < 2 ? 2 : 4);
            if (!limit) {
                raiseTo = Math.max(raiseTo, amount);
            }
            raiseTo = Math.min(raiseTo, Math.min(contribution[who] + stack[who], contribution[other] + stack[other]));
            put(who, raiseTo - contribution[who]);
            bets++;
            acted[other] = false;
        }
        acted[who] = true;
        if (who == BOT) {
            botLastAction = new String[] { action, String.valueOf(contribution[BOT]) };
        }

        if (action.equals("Fold")) {
            finish(other, (who == BOT ? "Sartre" : name) + " folds");
        } else if (acted[PLAYER] && acted[BOT] && contribution[PLAYER] == contribution[BOT]) {
            nextStreet();
        } else {
            toAct = other;
        }
    }

    private void nextStreet() {
        pot += contribution[PLAYER] + contribution[BOT];
        Arrays.fill(contribution, 0);
        Arrays.fill(acted, false);
        bets = 0;
        stage++;
        if (stage == ENDED) {
            showdown();
            return;
        }
        do {
            board.add(deal());
        } while (board.size() < 3);
        // After the preflop round the player who is not the dealer acts first
        toAct = playerDealer ? BOT : PLAYER;
    }

    private void showdown() {
        showdown = true;
        int player = handValue(cardsOf(PLAYER));
        int bot = handValue(cardsOf(BOT));
        finish(player > bot ? PLAYER : player < bot ? BOT : -1,
                name + " has " + HANDS[player >> 20] + "<br>Sartre has " + HANDS[bot >> 20]);
    }

    /** Ends the hand: the winner (-1 for a split) takes the pot. */
    private void finish(int winner, String reason) {
        pot += contribution[PLAYER] + contribution[BOT];
        String outcome;
        if (winner < 0) {
            stack[PLAYER] += pot / 2;
            stack[BOT] += pot - pot / 2;
            outcome = "Hands Equal, the pot of " + pot + " is split";
        } else {
            stack[winner] += pot;
            outcome = (winner == BOT ? "Sartre" : name) + " wins " + pot;
        }
        overallResult += stack[PLAYER] - STACK;
        result = reason + "<br>" + outcome;
        stage = ENDED;
    }

    private void botTurns() {
        while (stage != ENDED && toAct == BOT) {
            List<String> moves = validMoves(BOT);
            double strength = botStrength();
            String move;
            if (moves.contains("Call")) {
                move = strength > 0.75 && moves.contains("Raise") ? "Raise"
                        : strength > 0.35 || random.nextInt(3) == 0 ? "Call" : "Fold";
            } else {
                move = strength > 0.6 && moves.size() > 1 ? moves.get(1) : "Check";
            }
            act(BOT, move, 0);
        }
    }

    /** How good Sartre's cards are, from 0 to 1. */
    private double botStrength() {
        if (stage == 0) {
            int first = RANKS.indexOf(holeCards[BOT][0].charAt(0));
            int second = RANKS.indexOf(holeCards[BOT][1].charAt(0));
            boolean suited = holeCards[BOT][0].charAt(1) == holeCards[BOT][1].charAt(1);
            return first == second ? 0.5 + first / 24.0 : (first + second) / 24.0 * 0.7 + (suited ? 0.05 : 0);
        }
        return Math.min(1, 0.2 + 0.25 * (handValue(cardsOf(BOT)) >> 20));
    }

    private List<String> cardsOf(int who) {
        List<String> cards = new ArrayList<>(board);
        cards.addAll(Arrays.asList(holeCards[who]));
        return cards;
    }

    /** The value of the best five of the cards: the hand's rank in HANDS times 2^20, then its ranks. */
    static int handValue(List<String> cards) {
        int best = 0;
        for (int mask = 0; mask < 1 << cards.size(); mask++) {
            if (Integer.bitCount(mask) == 5) {
                List<String> five = new ArrayList<>();
                for (int i = 0; i < cards.size(); i++) {
                    if ((mask & 1 << i) != 0) {
                        five.add(cards.get(i));
                    }
                }
                best = Math.max(best, fiveCardValue(five));
            }
        }
        return best;
    }

    private static int fiveCardValue(List<String> five) {
        int[] count = new int[13];
        boolean flush = true;
        for (String card : five) {
            count[RANKS.indexOf(card.charAt(0))]++;
            flush &= card.charAt(1) == five.get(0).charAt(1);
        }
        // Ranks in the order they count: the most often first, then the highest
        List<Integer> ranks = new ArrayList<>();
        for (int times = 4; times > 0; times--) {
            for (int rank = 12; rank >= 0; rank--) {
                if (count[rank] == times) {
                    ranks.add(rank);
                }
            }
        }
        int first = count[ranks.get(0)];
        int second = ranks.size() > 1 ? count[ranks.get(1)] : 0;
        if (ranks.equals(Arrays.asList(12, 3, 2, 1, 0))) {
            // The ace plays low in A-2-3-4-5
            ranks.remove(0);
            ranks.add(-1);
        }
        boolean straight = ranks.size() == 5 && ranks.get(0) - ranks.get(4) == 4;
        int category = straight && flush ? 8 : first == 4 ? 7 : first == 3 && second == 2 ? 6 : flush ? 5
                : straight ? 4 : first == 3 ? 3 : first == 2 && second == 2 ? 2 : first == 2 ? 1 : 0;
        int value = category;
        for (int i = 0; i < 5; i++) {
            value = value * 16 + (i < ranks.size() ? ranks.get(i) + 1 : 0);
        }
        return value;
    }

    /** The game state as the app reads it. */
    public String toJson() {
        try {
            boolean ended = stage == ENDED;
            JSONObject game = new JSONObject()
                    .put("GameStage", ended ? result : STAGES[stage])
                    .put("Dealer", playerDealer ? "PLAYER" : "BOT")
                    .put("CommunityCards", new JSONArray(board))
                    .put("GameHasEnded", ended)
                    .put("Pot", pot)
                    .put("GameType", limit ? "Limit" : "NoLimit");
            JSONObject player = new JSONObject()
                    .put("Name", name)
                    .put("HoleCards", new JSONArray(Arrays.asList(holeCards[PLAYER])))
                    .put("Stack", stack[PLAYER])
                    .put("ValidMoves", new JSONArray(ended ? Collections.emptyList() : validMoves(PLAYER)))
                    .put("CurrentStageContribution", contribution[PLAYER])
                    .put("OverallResult", overallResult);
            JSONObject bot = new JSONObject()
                    .put("HoleCards", new JSONArray(Arrays.asList(showdown ? holeCards[BOT] : new String[] { "X", "X" })))
                    .put("Stack", stack[BOT])
                    .put("LastAction", new JSONArray(botLastAction == null ? Collections.emptyList() : Arrays.asList(botLastAction)))
                    .put("CurrentStageContribution", contribution[BOT]);
            return new JSONObject().put("GameState", game).put("Player", player).put("Bot", bot).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
