package com.hihonor.assistant.cardmgrsdk.ability;

/**
 * Promote-card ability (no channel of this build provides one).
 */
public interface IPromoteCardAbility extends ICardAbility {
}
