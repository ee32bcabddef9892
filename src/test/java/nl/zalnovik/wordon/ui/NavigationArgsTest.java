/*
 * Checks the navigation Directions and Args classes against each other and against the navigation
 * graph. The first test builds each action's arguments with a Directions factory and reads them
 * back through the target screen's Args.fromBundle. It also asserts that getActionId equals the
 * graph's action id. The second test feeds empty bundles to show optional arguments falling back
 * to defaults and a required one throwing. The third test inflates the overview graph with a
 * minimal navigator provider and checks that the start destination's declared defaults produce the
 * same Args as the empty-bundle case.
 */
package nl.zalnovik.wordon.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.os.Bundle;

import androidx.navigation.NavDestination;
import androidx.navigation.NavGraph;
import androidx.navigation.NavGraphNavigator;
import androidx.navigation.NavInflater;
import androidx.navigation.Navigator;
import androidx.navigation.NavigatorProvider;
import androidx.test.core.app.ApplicationProvider;

import air.com.flaregames.wordon.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import nl.zalnovik.wordon.ui.overview.OverviewFragmentArgs;
import nl.zalnovik.wordon.ui.overview.OverviewFragmentDirections;
import nl.zalnovik.wordon.ui.settings.ProfileConnectEmailFragmentArgs;
import nl.zalnovik.wordon.ui.settings.ProfileEditFragmentDirections;
import nl.zalnovik.wordon.ui.tournament.InviteTournamentFragmentArgs;
import nl.zalnovik.wordon.ui.tournament.TournamentDetailFragmentArgs;
import nl.zalnovik.wordon.ui.tournament.TournamentFragmentDirections;
import nl.zalnovik.wordon.ui.tournament.TournamentGameFragmentArgs;
import nl.zalnovik.wordon.ui.welcome.EmailLoginFragmentDirections;
import nl.zalnovik.wordon.ui.welcome.ForgotPasswordFragmentArgs;

/** A screen's Args read back what the action that opens it wrote, under the graph's action ids. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NavigationArgsTest {

    @Test
    public void argsReadBackWhatDirectionsWrote() {
        // Both the tournament id and the day travel in one bundle; both must survive the round
        // trip.
        TournamentFragmentDirections.TournamentToTournamentDatails toDetail =
            TournamentFragmentDirections.tournamentToTournamentDatails("t-1", 3);
        // If the Directions object reported a different id, navigating with it would not match
        // this action in the graph.
        assertEquals(R.id.tournament_to_tournament_datails, toDetail.getActionId());
        TournamentDetailFragmentArgs detail = TournamentDetailFragmentArgs.fromBundle(toDetail.getArguments());
        assertEquals("t-1", detail.getId());
        assertEquals(3, detail.getDay());

        // A single-argument action: only the tournament id travels.
        assertEquals("t-2", TournamentGameFragmentArgs.fromBundle(
            TournamentFragmentDirections.tournamentToTournamentGame("t-2").getArguments()).getId());

        InviteTournamentFragmentArgs invite = InviteTournamentFragmentArgs.fromBundle(
            TournamentFragmentDirections.tournamentToInviteTournament("t-3", new String[] {"a", "b"}).getArguments());
        assertEquals("t-3", invite.getTournamentId());
        assertArrayEquals(new String[] {"a", "b"}, invite.getBlackList());

        ProfileEditFragmentDirections.EditProfileToConnect toEmail =
            ProfileEditFragmentDirections.editProfileToConnectEmail("{\"a\":1}");
        assertEquals(R.id.edit_profile_to_connect_email, toEmail.getActionId());
        assertEquals("{\"a\":1}", ProfileConnectEmailFragmentArgs.fromBundle(toEmail.getArguments()).getAuthenticatorInfo());

        assertEquals("me@example.org", ForgotPasswordFragmentArgs.fromBundle(
            EmailLoginFragmentDirections.loginToForgotPassword("me@example.org").getArguments()).getEmail());

        // Built with the constructor instead of the factory method; the id must be the same either
        // way.
        assertEquals(R.id.overview_to_game_challenge, new OverviewFragmentDirections.OverviewToGameChallenge("c").getActionId());
    }

    @Test
    public void optionalArgsDefaultAndRequiredArgsRefuseAMissingValue() {
        // An empty bundle: section falls back to 0 and the invite id to null.
        OverviewFragmentArgs overview = OverviewFragmentArgs.fromBundle(new Bundle());
        assertEquals(0, overview.getSection());
        assertNull(overview.getInviteId());
        // On an empty bundle this tournament id reads as null instead of throwing, unlike the
        // tournament game's id below.
        assertNull(InviteTournamentFragmentArgs.fromBundle(new Bundle()).getTournamentId());
        try {
            // The tournament game's id is required: fromBundle must throw
            // IllegalArgumentException, so fail is reached only if it returns.
            TournamentGameFragmentArgs.fromBundle(new Bundle());
            fail("a tournament game opened without its tournament");
        } catch (IllegalArgumentException expected) {
            assertFalse(expected.getMessage().isEmpty());
        }
    }

    /** The overview opens as the graph's start with no arguments given: the graph's defaults must reach it. */
    @Test
    public void overviewStartGetsTheGraphsDefaults() {
        // The provider needs a NavGraphNavigator for the graph element and a navigator registered
        // as "fragment" for fragment elements. That navigator only creates plain destinations,
        // which is enough for NavInflater to parse the XML.
        NavigatorProvider provider = new NavigatorProvider();
        provider.addNavigator(new NavGraphNavigator(provider));
        provider.addNavigator("fragment", new Navigator<NavDestination>() {
            @Override
            public NavDestination createDestination() {
                return new NavDestination("fragment");
            }
        });
        NavGraph graph = new NavInflater(ApplicationProvider.getApplicationContext(), provider).inflate(R.xml.navigation_overview);
        // The start id comes from the inflated graph itself, so a changed start destination fails
        // the next assertion.
        NavDestination start = graph.findNode(graph.getStartDestinationId());
        assertEquals(R.id.overview_fragment, start.getId());
        // Passing null asks for a bundle holding only the defaults declared on this destination in
        // the graph XML.
        Bundle arguments = start.addInDefaultArgs(null);
        assertNotNull(arguments);
        // These defaults must give the same section 0 and null invite id as the Args' own defaults
        // for an empty bundle.
        OverviewFragmentArgs overview = OverviewFragmentArgs.fromBundle(arguments);
        assertEquals(0, overview.getSection());
        assertNull(overview.getInviteId());
    }
}
