/*
 * Supplies the French wording for the program's buttons, messages and folder dialog by writing
 * into the two-level string table m_tStrings that it inherits from EFString. All the work is done
 * once, in the constructor, and afterwards the object only carries the filled table. A text is
 * reached by row and slot, so m_tStrings[0][20] gives Oui and m_tStrings[1][9] gives the
 * file-not-found message. EFGerman writes German texts into the same row and slot numbers, so the
 * same lookup gives the matching text in either subclass.
 */
package com.brirolor.util.misc;

/**
 * Extending EFString is what gives the constructor access to m_tStrings, which is not declared in
 * this class.
 */
public class EFFrench extends EFString
{
	
	/**
	 * Each statement writes one fixed slot with a literal, and a slot that no statement here names
	 * keeps the value it had after EFString's constructor ran. Construction relies on m_tStrings
	 * having at least three rows and room for slot 62 in row 1, since a shorter array makes Java
	 * throw ArrayIndexOutOfBoundsException.
	 */
	public EFFrench()
	{
		// Runs EFString's constructor before any slot is written, so every assignment below
		// replaces whatever that constructor put into m_tStrings rather than being replaced by it.
		super();
			
		// Row 0: button and label texts
		m_tStrings[ 0 ][ 0 ] 			= "OK";
		m_tStrings[ 0 ][ 1 ] 		= "Annuler";
		m_tStrings[ 0 ][ 2 ] 		= "Attention";
		m_tStrings[ 0 ][ 3 ] 			= "Appliquer";
		m_tStrings[ 0 ][ 4 ] 			= "Terminé";
		m_tStrings[ 0 ][ 5 ] 			= "Erreur";
		m_tStrings[ 0 ][ 6 ] 			= "Quitter";
		m_tStrings[ 0 ][ 7 ] 	= "Informations";
		m_tStrings[ 0 ][ 8 ] 			= "Imprimer";
		m_tStrings[ 0 ][ 9 ] 			= "Aucun";
		m_tStrings[ 0 ][ 10 ] 			= "Enreg.";
		m_tStrings[ 0 ][ 11 ] 		= "L'utilisateur a annulé l'opération";
		m_tStrings[ 0 ][ 12 ] 	= "Test impr.";
		m_tStrings[ 0 ][ 13 ] 		= "Importer";
		
		// Slots 14 and 15 form an input and output pair, as do Oui and Non in slots 20 and 21
		// further down, so m_tStrings[0][21] yields Non.
		m_tStrings[ 0 ][ 14 ] 			= "Entrée";
		m_tStrings[ 0 ][ 15 ] 		= "Sortie";
		m_tStrings[ 0 ][ 16 ] 			= "Ajouter";
		m_tStrings[ 0 ][ 17 ] 		= "Supprimer";
		m_tStrings[ 0 ][ 18 ] 		= "Enregistrer sous";
		m_tStrings[ 0 ][ 19 ] 	= "Fonction non encore disponible.";
		m_tStrings[ 0 ][ 20 ] 			= "Oui";
		m_tStrings[ 0 ][ 21 ] 			= "Non";
		
		m_tStrings[ 0 ][ 22 ] 		= "Nom du fichier";
		m_tStrings[ 0 ][ 23 ] 			= "Nom";
		m_tStrings[ 0 ][ 24 ] 		= "Modifié";
		m_tStrings[ 0 ][ 25 ] = "Choisir profil";
		m_tStrings[ 0 ][ 26 ] = "Inconnu";
		m_tStrings[ 0 ][ 27 ] 	= "Description";
		m_tStrings[ 0 ][ 28 ] 		= "Conflit";
		m_tStrings[ 0 ][ 29 ] 		= "Continuer";
		m_tStrings[ 0 ][ 30 ] 	= "Continuer ?";
		m_tStrings[ 0 ][ 31 ] 		= "Par défaut";
		
		m_tStrings[ 0 ][ 32 ]	= "Appellation dans le pilote...";
		m_tStrings[ 0 ][ 33 ] 	= "Param. globaux";
		m_tStrings[ 0 ][ 34 ] 	= "Param. globaux";
		m_tStrings[ 0 ][ 35 ] 	= "Mesure";
		m_tStrings[ 0 ][ 36 ] 		= "Engraiss. point";
		m_tStrings[ 0 ][ 37 ] 		= "...";
		m_tStrings[ 0 ][ 38 ] 			= ":";
		
		m_tStrings[ 0 ][ 39 ] 	= "Enregistrer dans le fichier...";
		m_tStrings[ 0 ][ 40 ] 			= "Afficher";
		m_tStrings[ 0 ][ 41 ] 			= "Copier";
		// Slot 50 is written between slots 41 and 42. Each write touches its own slot, so placing
		// it here gives the same table as placing it after slot 49.
		m_tStrings[ 0 ][ 50 ] 		= "Copier";
		
		m_tStrings[ 0 ][ 42 ]	= "Ce fichier existe déjà. Voulez-vous le remplacer ?";
		m_tStrings[ 0 ][ 43 ] 		= "Détail";
		m_tStrings[ 0 ][ 44 ] 		= "La tâche d'impression a été envoyée.";
		
		// AutoGray is left untranslated, and EFGerman stores the identical word in slot 45.
		m_tStrings[ 0 ][ 45 ] 		= "AutoGray";
		m_tStrings[ 0 ][ 46 ] 	= "Continuer";
		m_tStrings[ 0 ][ 47 ] 		= "Affiner";
		m_tStrings[ 0 ][ 48 ] 			= "Nouveau";
		
		m_tStrings[ 0 ][ 49 ] 		= "Mesure";
		
	
		// Row 1: message texts
		m_tStrings[ 1 ][ 0 ] 	= "Erreur lors de l'accès au serveur.";
		
		m_tStrings[ 1 ][ 1 ] 	= "Erreur lors de l'importation des données.";
		
		m_tStrings[ 1 ][ 2 ] = "Erreur lors du chargement de données depuis le serveur.";
		m_tStrings[ 1 ][ 3 ] 		= "Erreur... Données serveur incorrectes. Impossible de poursuivre cette opération.";
		
		m_tStrings[ 1 ][ 4 ]	= "Erreur lors du chargement des attributs de périphérique.";
		
		m_tStrings[ 1 ][ 5 ]	= "Erreur... Entrez un nom de fichier valide.";
		m_tStrings[ 1 ][ 6 ]	= "Erreur... Impossible d'enregistrer dans ce fichier.  Entrez un nouveau nom de fichier.";

		m_tStrings[ 1 ][ 7 ] = "Erreur... Pas de données pour la courbe. Impossible de modifier ce profil";
		m_tStrings[ 1 ][ 8 ] 	= "Erreur...  Pas de données pour D-Max.";
		
		m_tStrings[ 1 ][ 9 ] = "Erreur...  Fichier introuvable.";
		m_tStrings[ 1 ][ 10 ] = "Erreur d'accès au fichier. Impossible de poursuivre cette opération.";
		
		// Ends with a colon, as does slot 38 below, so each of these messages reads as a lead-in
		// to text placed after it.
		m_tStrings[ 1 ][ 11 ] = "Erreur... Ce fichier existe déjà sur le serveur :";
		m_tStrings[ 1 ][ 12 ]	= "Erreur... Renommez le fichier avant de le télécharger.";
		m_tStrings[ 1 ][ 13 ] = "Erreur... Ce type de profil n'est pas pris en charge.";
		
		m_tStrings[ 1 ][ 14 ]	= "Erreur...  Le serveur ne peut confirmer la réussite du téléchargement.";
		
		m_tStrings[ 1 ][ 15 ]	= "Erreur de lecture des informations sur le fichier de profil.";
		m_tStrings[ 1 ][ 16 ]	= "Erreur de lecture des informations sur le fichier de profil. Assurez-vous qu'il s'agit d'un profil ColorSync.";
		m_tStrings[ 1 ][ 17 ] 		= "Erreur de lecture du tableau des profils.";
		m_tStrings[ 1 ][ 18 ]	= "Erreur de lecture du profil.";
		
		m_tStrings[ 1 ][ 22 ]	= "Erreur... La définition du profil par défaut sur ce serveur n'est pas autorisée.";
		m_tStrings[ 1 ][ 23 ]	= "Erreur... Il doit exister un profil source RVB par défaut sur le serveur.";
		m_tStrings[ 1 ][ 24 ]	= "Erreur... Il doit exister un profil de sortie par défaut sur le serveur.";
		
		m_tStrings[ 1 ][ 25 ]	= "Erreur d'initialisation de Color Editor. Réessayez.";
		m_tStrings[ 1 ][ 26 ]	= "Erreur de chargement de Color Editor.";
		m_tStrings[ 1 ][ 27 ]	= "Erreur d'activation de Color Editor.";
		
		m_tStrings[ 1 ][ 28 ] = "Erreur de chargement des données de mesure.";
		m_tStrings[ 1 ][ 29 ]	= "Erreur d'impression de la page d'échantillons.  Vérifiez votre périphérique d'impression.";
		m_tStrings[ 1 ][ 30 ]	= "Erreur de chargement du module de méthode de mesure.";
		m_tStrings[ 1 ][ 31 ]	= "Erreur... Les données de mesures ne sont pas valides. Vérifiez la page d'échantillons imprimée et les mesures, puis réessayez.";
		
		m_tStrings[ 1 ][ 32 ]	= "Erreur lors de l'affichage d'options d'impression.";
		
		m_tStrings[ 1 ][ 33 ]		= "Erreur lors de l'application du calibrage.";
		m_tStrings[ 1 ][ 34 ]	= "Erreur lors de la suppression du calibrage.";
		m_tStrings[ 1 ][ 35 ]	= "Erreur lors de la désactivation de ColorWise Pro Tools.";
		m_tStrings[ 1 ][ 36 ]	= "Erreur lors de l'activation de ColorWise Pro Tools.";
		m_tStrings[ 1 ][ 37 ]	= "Erreur... Le périphérique de sortie est occupé, éteint, ou sa version système est incompatible.  Vérifiez le statut et le réseau, puis réessayez.";
		m_tStrings[ 1 ][ 38 ] = "Erreur... Déjà connecté au serveur suivant :";

		m_tStrings[ 1 ][ 39 ]	= "Erreur de chargement du Sélecteur réseau.";
		m_tStrings[ 1 ][ 40 ]	= "Erreur au niveau du Sélecteur réseau.";
		m_tStrings[ 1 ][ 41 ]	= "Erreur à l'initialisation du Sélecteur réseau.";
		
		m_tStrings[ 1 ][ 42 ]	= "Erreur de chargement du composant ColorWise Pro Tools.";
		m_tStrings[ 1 ][ 43 ]	= "Erreur au niveau du composant ColorWise Pro Tools.";
		
		m_tStrings[ 1 ][ 44 ]	= "Erreur... la courbe spline n'a pas de points.";

		m_tStrings[ 1 ][ 45 ] 			= "Erreur... le fichier ne contient pas de données importées valides.";
		m_tStrings[ 1 ][ 46 ] 			= "Erreur... la courbe cible ne peut être tracée tant que le profil de calibrage n'est pas associé à un profil de sortie.";
		m_tStrings[ 1 ][ 47 ] 			= "La page ne peut s'imprimer que si les données de calibrage sont associées à un profil de sortie.";
		
		// The backslashes escape the inner double quotes, so the message shows CALIB.PS inside
		// quotation marks, and slot 56 uses the same escape.
		m_tStrings[ 1 ][ 48 ] 			= "Erreur... Fichier \"CALIB.PS\" introuvable sur le serveur.";
		
		m_tStrings[ 1 ][ 49 ]				= "Erreur... Les données importées ne correspondent pas au mode sélectionné.";
		// Unlike most messages this one ends with a space, so text joined onto its end stays one
		// space away from the last word.
		m_tStrings[ 1 ][ 50 ] = "Erreur... le service suivant n'est pas disponible ";
		m_tStrings[ 1 ][ 51 ] = "Le serveur est peut-être déconnecté ou le service est peut-être déjà utilisé.";
			
		m_tStrings[ 1 ][ 52 ] 				= "Erreur d'écriture dans le fichier.";

		
		/* Measurement */
		
		m_tStrings[ 1 ][ 53 ] 				= "Erreur d'initialisation de Color Editor pour la visualisation des mesures.";
		// Slots 53 to 55 differ only in the verb, covering initialising, loading and running for
		// the same viewing task, and slots 25 to 27 follow the same three-step pattern without the
		// viewing phrase.
		m_tStrings[ 1 ][ 54 ] 				= "Erreur de chargement de Color Editor pour la visualisation des mesures.";
		m_tStrings[ 1 ][ 55 ] 				= "Erreur d'exécution de Color Editor pour la visualisation des mesures.";
		
		m_tStrings[ 1 ][ 56 ] 			= "Erreur... \"CALIB.PS\" introuvable sur le serveur.";
		m_tStrings[ 1 ][ 57 ] 			= "Erreur d'impression de la page de test.";
		
		m_tStrings[ 1 ][ 58 ]  	= "Une erreur s'est produite lors de la tentative de suppression des mesures.";

		//Directory Selection Class Strings 
		m_tStrings[ 1 ][ 59 ]		= "Erreur... le répertoire indiqué n'existe pas.";
		m_tStrings[ 1 ][ 60 ]		= "Le fichier est déjà ouvert. L'opération a échoué.";
		
		
		m_tStrings[ 1 ][ 61 ] 			= "Le fichier ne contient pas de données valides pour la méthode de mesure sélectionnée.";
		
		// The three literals are joined by + into a single compile-time constant: a header line
		// followed by {0}={1} and {2}={3}, each on its own line after a \n.
		m_tStrings[ 1 ][ 62 ] = "Restrizione UI irrisolvibile:\n" +  
																	"{0}={1}\n" +  
																	"{2}={3}";
																	
		// Row 2: directory selection dialog texts
		m_tStrings[ 2 ][ 0 ]			= " Sélectionner dossier";
		// Slots 1 and 2 of row 2 are short captions ending in a colon, while slot 0 above is a
		// phrase without one, so m_tStrings[2][2] yields Disques:.
		m_tStrings[ 2 ][ 1 ]		= "Dossiers:";
		m_tStrings[ 2 ][ 2 ]		= "Disques:";

	} // end of public EFFrench() 
	
} // end of class wrapper
