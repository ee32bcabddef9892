package nl.zalnovik.wordon.game.interfaces;

/** Told when the wordalyzer's view is tapped or is about to show. */
public interface IWordalyzerView
{
    void wordalyzerDidTap();

    void wordalyzerWillAppear();
}
