package de.priretia.emag.content.overlays;

import de.priretia.emag.content.IContent;
import de.priretia.emag.foliomodel.Overlay;
import de.priretia.emag.model.Article;

/**
 * The content of one overlay of an article.
 */
public interface IOverlayView extends IContent
{
	Overlay getData();

	Article getArticle();
}
