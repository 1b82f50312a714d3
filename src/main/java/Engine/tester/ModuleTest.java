/*
 * Declares a test that compares a player module with a reference module and reports pass rates for
 * each checked area.
 */
package Engine.tester;

import Engine.Logger;

import Interface.PlayerModule;

public interface ModuleTest {

    void runTest(Logger log, PlayerModule p, PlayerModule ref);

    double getIdPassRate();

    double getNeighborsPassRate();

    double getLocationPassRate();

    double getPathPassRate();

    double getWallsPassRate();
}
