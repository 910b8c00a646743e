/*
 * Exercises the card sender ability that YOYOCardMgr hands out after init, once with the display
 * card content provider installed and once without it. With the provider, load, update and remove
 * change the shown state of each businessId, and the single and list queries report it. Without
 * the provider, each single call returns a fixed fallback answer, and list calls return empty
 * results. The helper calls init on every use, so each test gets the sender for the current
 * application.
 */
package com.hihonor.assistant.cardmgrsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import com.hihonor.assistant.cardmgrsdk.ability.ICardSenderAbility;
import com.hihonor.assistant.cardmgrsdk.model.CardDisplayRequestMultiArgs;
import com.hihonor.assistant.cardmgrsdk.model.DisplayResult;
import com.hihonor.assistant.displaycard.DisplayCardProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class YOYOCardMgrTest {
    @SuppressWarnings("unchecked")
    private static ICardSenderAbility<CardDisplayRequestMultiArgs, DisplayResult> sender() {
        // init must run before getSenderService, and get unwraps the Optional, so an absent sender
        // would throw here.
        YOYOCardMgr.getInstance().init(RuntimeEnvironment.getApplication());
        return YOYOCardMgr.getInstance().getSenderService().get();
    }

    @Test
    public void loadUpdateRemoveAndQueryThroughTheDisplayCardProvider() {
        // Registers the provider under the authority the sender reaches, so calls take that path
        // instead of the fallback.
        Robolectric.buildContentProvider(DisplayCardProvider.class).create("com.hihonor.assistant.displaycard");
        ICardSenderAbility<CardDisplayRequestMultiArgs, DisplayResult> sender = sender();
        CardDisplayRequestMultiArgs card = new CardDisplayRequestMultiArgs("scene-1", "smartiot");

        assertEquals(DisplayCardProvider.VERSION, sender.getSdkVersion());
        assertEquals(0, sender.loadCard(card).get().getResultCode());
        // queryCardInfo answers 1 after a load and 0 after a remove, so it reads back the shown
        // state.
        assertEquals(1, sender.queryCardInfo(card));
        assertEquals(0, sender.updateCard(card).get().getResultCode());
        assertEquals(0, sender.removeCard(card).get().getResultCode());
        assertEquals(0, sender.queryCardInfo(card));
        // Update and remove of a card that is not shown are refused by the provider.
        assertEquals(201, sender.updateCard(card).get().getResultCode());

        CardDisplayRequestMultiArgs other = new CardDisplayRequestMultiArgs("scene-2", "smartiot");
        ArrayList<CardDisplayRequestMultiArgs> list = new ArrayList<>(Arrays.asList(card, other));
        // List calls return one result per card in input order, so the second entry carries
        // scene-2.
        ArrayList<DisplayResult> results = sender.loadCardList(list).get();
        assertEquals(2, results.size());
        assertEquals("scene-2", results.get(1).getBusinessId());
        Map<String, Integer> states = sender.queryCardInfoList(list).get();
        assertEquals(Integer.valueOf(1), states.get("scene-1"));
        assertEquals(Integer.valueOf(1), states.get("scene-2"));
        // Removing the list answers for both cards, and scene-1 then queries as 0.
        assertEquals(2, sender.removeCardList(list).get().size());
        assertEquals(Integer.valueOf(0), sender.queryCardInfoList(list).get().get("scene-1"));
    }

    @Test
    public void withoutTheAssistantEveryCardGets203AndQueriesGet4() {
        ICardSenderAbility<CardDisplayRequestMultiArgs, DisplayResult> sender = sender();
        CardDisplayRequestMultiArgs card = new CardDisplayRequestMultiArgs("scene-1", "smartiot");

        DisplayResult result = sender.loadCard(card).get();
        // With no provider, a single load still answers, with code 203 and the request's
        // businessId. A query answers 4, and the version is 0.
        assertEquals(203, result.getResultCode());
        assertEquals("scene-1", result.getBusinessId());
        assertEquals(4, sender.queryCardInfo(card));
        assertEquals(0, sender.getSdkVersion());
        // List calls and a null card give an empty Optional instead of a fallback result, while a
        // null query still answers 4.
        assertFalse(sender.loadCardList(new ArrayList<>(Arrays.asList(card))).isPresent());
        assertFalse(sender.queryCardInfoList(new ArrayList<>()).isPresent());
        assertFalse(sender.loadCard(null).isPresent());
        assertEquals(4, sender.queryCardInfo(null));
    }

    @Test
    public void theSenderIsTheOnlyAbilityOfThisChannel() {
        // Only the sender is offered; the display and recommend services come back empty.
        assertTrue(YOYOCardMgr.getInstance().getSenderService().isPresent());
        assertFalse(YOYOCardMgr.getInstance().getDisplayService().isPresent());
        assertFalse(YOYOCardMgr.getInstance().getRecommendService().isPresent());
    }
}
