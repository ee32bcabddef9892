package nl.zalnovik.wordon.game.interfaces;

import nl.zalnovik.wordon.game.wordalyzer.Wordalyzer;

/** Told when the wordalyzer has rated the table again. */
public interface IWordalyzer
{
    void wordalyzerDidUpdate(Wordalyzer wordalyzer);
}
