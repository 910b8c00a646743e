package com.hihonor.assistant.cardmgrsdk.ability;

import java.util.ArrayList;
import java.util.Map;
import java.util.Optional;

/**
 * Loads, updates, removes and queries cards; A is the request type, R the result type.
 */
public interface ICardSenderAbility<A, R> extends ICardAbility {
    Optional<R> loadCard(A args);

    Optional<R> updateCard(A args);

    Optional<R> removeCard(A args);

    Optional<ArrayList<R>> loadCardList(ArrayList<A> list);

    Optional<ArrayList<R>> updateCardList(ArrayList<A> list);

    Optional<ArrayList<R>> removeCardList(ArrayList<A> list);

    int getSdkVersion();

    int queryCardInfo(A args);

    Optional<Map<String, Integer>> queryCardInfoList(ArrayList<A> list);
}
