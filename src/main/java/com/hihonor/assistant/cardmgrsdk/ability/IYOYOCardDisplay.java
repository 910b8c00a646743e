package com.hihonor.assistant.cardmgrsdk.ability;

/**
 * Card display ability (no channel of this build provides one).
 */
public interface IYOYOCardDisplay extends ICardAbility {
}
