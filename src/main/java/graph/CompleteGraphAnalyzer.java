/*
 * Splits the object grid of an image into connected subgraphs by breadth-first traversal and wraps
 * each subgraph in a ConnectedGraphAnalyzer. From those analyzers it derives image-wide
 * statistics, shape measures and probability distributions. The constructor sets up the label
 * grid, and labbelImage fills separetedGraphList and then runs getStat, the neighbour-count ratios
 * and the shape analysis. Later calls need that list: generateMatrixProbAllGraph sets each graph's
 * probability before calculateDistributionMeanGraphPickProb reads it. completeLenghtDistribution
 * fills finalDistrib and probSumTo1, which calculateProbEqual1withR then reads. All of these
 * methods share the labelled grid, the subgraph list and the accumulated counters.
 */
package graph;

import elementDescriptor.SpatStatNetworkDescriptionBlock;

import elementType.AbstractObject;
import elementType.SkeletonPixel;

import graph.sampleGenerator.Sampler;

import image.ImageManager;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Queue;
import java.util.Random;
import java.util.Stack;

import probability.ConvolutionOperator;
import probability.Distribution;

public class CompleteGraphAnalyzer {
	
	/* calcul		
	* la figure de départ
	*/
	ImageManager toGraph;
	
	/*calcul		
	* conserve la position des objets de la figures
			 *0 		pas encore traité 
			 *autre 	correspond au numero du graphe (on partant de 1)
	* int[] ou :
				 *index = 0 : premier graph auquel appartient  l'objet
				 *index = 1 : deuxieme graph auquel appartient  l'objet
	*/
	private int[][][] labelled;
	
	/*calcul		
	* la liste des sous graph actuel  
	*/
	private ArrayList<ConnectedGraphAnalyzer> separetedGraphList = new ArrayList<ConnectedGraphAnalyzer>();
	
	/* calcul		
	* valeur du graph rempliss par des elements de typer abstract (foireux en soit mais comme le 
	* leurs element  contiennet leur  position  ajout->ment des positions des points)
	 *-1	-> NULL = empty
			 *0 -> Terminaison
			 *1 -> Segment
			 *2 -> coudet
			 *3 -> jonction
			 *4 -> inconu
	*/
	AbstractObject[][] objectArray;
	
	/* calcul		
	* Distribution d'observer l'hypothétique existance ou non d'un element (melange de deux distrib de Bernoulli)
	*/
	private Distribution mitoNumber;
	
	/* calcul		
	* Distribution d'observer l'hypothétique proportion de l'existance d'un element (melange de deux distrib de Bernoulli)	
	*/
	private Distribution ratio_mitoNumber;
	
	/* calcul		
	* Distribution F(d,r) d'observer une distance donnée par pas de r. 
	*/
	private double[][] finalDistrib;
		
	/*		
	* le ratio de telle manière que F.fitTable(0, MAX PROB, probIncr)
	*/
	private double probIncr;
	
	/*calcul		
	*sur 1 -> ratio de graphe rejeter que l'on ne peux avoir de bonne analyse -> Discriminance spatiale deux petit pour liers les segements
	*/
	private double notAnalysedRatio = 0;
	
	/*calcul		
	* ratio de d'impossibilité -> meme si on on a des bonne interprétation, elle sont si mauvaise que on ne peux pas calculer une probabilité.
	*/
	private double badRatio = 0;
	
	/*calcul		
	* le nombre  de points total (tout les points qui sont dans des graph analysable et/ou bon.	
	*/
	private int totalVertice = 0;
	
	/*calcul		
	* le nombre  de graph analysable et/ou bon.	
	*/
	private int nbgraph = 0;
	
	/*calcul		
	* la somme des connections sur la largeur
	*/
	private double sumConnOnLenght = 0;
	
	/*calcul		
	* le nombre d'element total
	*/
	private int totalElement = 0;
	
	/*calcul		
	* le nombre de possibilité majorant
	*/
	private double totalNumberPos = 0;
	
	/*DECALCULER		
	* l'entropie de toute l'image
	*/
	private double entropy;
	
	/* DECALCULER		
	* le nombre de connection par largeur
	*/
	private double meanConnOnLenght;
	
	/* DECALCULER		
	* Le nombre d'element moyen par graphe
	*/
	private double meanElementGraph;
		
	/* DECALCULEE
	* Ne fonctionne que si les pas de l'objet de distribution que l'on veut crée est identique celui de la distrib calculer Voilà pour l'aide...		
	* Distribution de probabilité des graphe
	* tel que MeanGraphPickProb.getProbability(i) = la probabilité de tomber sur le  sous graphe i.
	*/
	Distribution MeanGraphPickProb;
		
	/* DECALCULEE
	* La distribution correspondante à la somme des distributions de finalDistrib
	*/
	Distribution sumTo1;
	
	/* CALCULER
	* La probabilité associé à sumto1
	*/
	double probSumTo1 = 0;
	
	/* CALCULER
	* probabilité que la somme vaille 1, par longueur exclue l et par pas r
	*/
	double[][] probSum1WithRwithL;
	
	/*CALCULEE
	* Ratios moyens par sous-graphe (1SE/3SE, 1SE/2SE, 3SE/tout, 1SE/tout, 2SE/tout, 3SE et plus/tout)
	* suivit du nombre totale de 1SE puis de 3SE
	*/
	double[] SE_ratio;
	
	/*CALCULEE
	* le pas de longueur
	*/
	private int lengthIncrement;
	
	/*CALCULEE
	* le pas de probabilité
	*/
	private double probIncrement;
	
	/*CALCULEE
	* le temps utilisé dans la recherche d'un sous graphe
	*/
	private int maxTimeBySubgraph;
	
	/*CALCULEE
	* le nombre d'itération dans la recherche de sous graphe 
	*/
	private int maxTryBySubgraph;
	
	/* ASSIGNEE
	* la règle (normallement) de generation des distribution de sample 
	*/
	private Sampler sampleGen;
	
	/*CALCULEE
	* le nombre de connection par largeur (tout les arcs et le corps compris)
	*/
	private double meanConnOnLenghtAll;
	
	/*CALCULEE
	* le nombre d'element moyen tout les objets
	*/
	private double meanElementGraphAll;
	
	/*CALCULEE
	* le nombre maximum d'element par graphe
	*/
	private double maxElementGraphAll;
	
	/*CALCULEE
	* le pourcentage de graphe ayan 30 element ou plus
	*/
	private double ratioElementGraph_more30;
	
	/*CALCULEE
	* le pourcentage de graphe ayan 9 element ou plus
	*/
	private double ratioElementGraph_more9;
	
	/*CALCULEE
	* le pourcentage de graphe ayan 15 element ou plus
	*/
	private double ratioElementGraph_more15;
	
	/*CALCULEE
	* le pourcentage de graphe ayan 45 element ou plus
	*/
	private double ratioElementGraph_more45;
	
	/*CALCULEE
	* le pourcentage de graphe ayan plus de 3 element
	*/
	private double ratioElementGraph_more3;
			
	/*CALCULEE
	* la proportion de surface des graphes ayan des blob
	* par taille de blob, par intervalle de 3 (0 à 3, 3 à 6, etc.)
	* la derniere case regroupe les plus grands
	*/
	double[] blobSizeDistribution;
		 
	/*CALCULEE
	* proportion de surface des graphes ayant une forme en donut
	*/
	double ratioAreaDonut;
	
	/*CALCULEE
	* centre de masse des points 
	* x = [0] et y = [1];
	*/
	int[] massCenter;
	
	/*CALCULEE
	* % de pixel par distance au centre de masse 
	* index * 2
	*/
	double[] massFromCenterDistribution;
	
	/*CALCULEE
	* remapage % de pixel par distance au centre de masse à 100 bins
	* relativement à la distance contenant 95% des pixels
	*/
	double[] remapMassFromCenterDistribution;
	
	/*CALCULEE
	* informations concernant la fiabilit
	*/
	ArrayList<double[]> qualityInfo;
	
	/*INTERFACE*/
	public CompleteGraphAnalyzer(ImageManager image,int lengthIncrement,double probIncrement,int maxTimeBySubgraph,int maxTryBySubgraph,Sampler sampleGen)
	{
		toGraph = image;
		objectArray = toGraph.getObjectArray();
		// Only the outer two levels are allocated here; the loop below gives each cell its own
		// slot array. objectArray is indexed [x][y] with the image's width and height.
		labelled  = new int[toGraph.getWidth()][toGraph.getHeight()][];
		// Fixed bin counts: 10 blob bins of width 3, 350 distance bins of width 2 pixels (about
		// 700 pixels of range, with larger distances clamped into the last bin) and 100 percentage
		// bins for the remapped distance profile.
		blobSizeDistribution = new double [10];
		massFromCenterDistribution = new double[350];
		remapMassFromCenterDistribution = new double[100];
		this.lengthIncrement = lengthIncrement;
		this.probIncrement = probIncrement;
		this.maxTimeBySubgraph = maxTimeBySubgraph;
		this.maxTryBySubgraph = maxTryBySubgraph;
		this.sampleGen = sampleGen;
		qualityInfo= new  ArrayList<double[]>();
		// Every slot starts at 0, which means "not yet in a graph". Cells holding a type 4 object
		// get two slots so that they can carry two graph labels; all other cells get one.
		for (int i = 0;i<toGraph.getWidth();i++)
			for (int j = 0;j<toGraph.getHeight();j++)
				if (objectArray[i][j] !=null && objectArray[i][j].getType() == 4)
					// un objet inconnu peut appartenir à deux graphes
					labelled[i][j]= new int [2];
				else
					labelled[i][j]= new int [1];



	}
	
	public void labbelImage()throws Exception
	{
		// One Random instance is shared by every ConnectedGraphAnalyzer built below.
		Random rand = new Random();
		int i = 0,j = 0;
		Queue<AbstractObject> queue = new LinkedList<AbstractObject>() ;
		// Labels start at 1 because 0 is reserved for unlabelled cells.
		int curlab = 1;
		ArrayList<AbstractObject> tempObject = new ArrayList<AbstractObject>();
		// Visits every cell exactly once, with j as the inner index wrapped by hand. For example,
		// with a height of 3 the order is (0,0),(0,1),(0,2),(1,0) and so on, until i reaches the
		// width.
		while(i<toGraph.getWidth() && j<toGraph.getHeight())
		{
			// Type 4 objects never start a graph. They join graphs only when reached as
			// neighbours, which is how one of them can end up with two labels.
			if (objectArray[i][j]!= null  && labelled[i][j][0]== 0 && objectArray[i][j].getType()!=4)
			{
				// tempObject is both the member list of the graph under construction and the
				// visited set. Its contains check is linear, so the cost grows with the square of
				// the graph size.
				tempObject.add(objectArray[i][j]);
				queue.add(objectArray[i][j]);
				while (queue.size()!= 0)
				{
					AbstractObject temp = queue.poll();
					for(AbstractObject neighFirst:temp.getNeighborhoodList())
					{
						// A neighbour whose connection is already interpreted is added but not
						// queued. labelAlreadyInterpreted instead follows the connection chosen
						// for the pair (temp, neighFirst) and queues whatever plain objects lie
						// beyond it.
						if (neighFirst.connectionAlreadyInterpreted())
						{
							if (! tempObject.contains(neighFirst))
								tempObject.add(neighFirst);
							labelAlreadyInterpreted(queue,tempObject,temp,neighFirst,0);

						}
						else
						{
							// A plain neighbour is queued only the first time it is seen, which
							// keeps the traversal finite on cyclic neighbourhoods.
							if (! tempObject.contains(neighFirst))
							{
								queue.add(neighFirst);
								tempObject.add(neighFirst);
							}
						}

					}
				}
				// Each subgraph receives its own copy of the sampler, so sampling done on one
				// graph does not advance the state of another.
				Sampler sampl = (Sampler)sampleGen.getCopy();
				separetedGraphList.add(new ConnectedGraphAnalyzer(tempObject,lengthIncrement,probIncrement,sampl,rand));
				for (AbstractObject obj : tempObject) 
				{
					// A null member stops the whole process rather than building a graph around
					// it.
					if (obj==null)
					{
						System.out.println("an object is null in the graph");
						System.exit(-1);
					}

					// Labels are written to every component pixel, each cast to SkeletonPixel. In
					// a two-slot cell the first graph fills slot 0 and any later graph writes slot
					// 1, so a third graph would replace the second.
					for (AbstractObject comp : obj.getComponent()) 
					{
						int[] pos = new int[2];
						pos[0] = ((SkeletonPixel)comp).getx();
						pos[1] = ((SkeletonPixel)comp).gety();
						if (labelled[pos[0]][pos[1]].length >1)
						{
							if (labelled[pos[0]][pos[1]][0] != 0)
								labelled[pos[0]][pos[1]][1] = curlab;
							else
								labelled[pos[0]][pos[1]][0] = curlab;
						}
						else
							labelled[pos[0]][pos[1]][0] = curlab;
					}
				} 
				// The finished list is now held by the new analyzer, so a fresh list is started
				// for the next seed.
				curlab ++;
				tempObject = new ArrayList<AbstractObject>();
			}
			j++;
			if (j == (toGraph.getHeight())){ j =0;i++;}
		}
		
		// These statistics run only after every subgraph exists. shapeAnalyzer must come after the
		// list is complete because it reads every graph's vertices.
		getStat();
		SE_ratio = getRatioSEBySubgraph();
		shapeAnalyzer();
	}
	
	/**
	 * Walks a chain of interpreted objects. It asks actualObject for the objects it connects to
	 * when entered from comeFromElem, and each recursive step passes actualObject as the new
	 * origin. Interpreted objects are recursed into, while plain objects at the ends of the chain
	 * are handed to the caller's breadth-first queue.
	 */
	private void labelAlreadyInterpreted(Queue<AbstractObject> queue,ArrayList<AbstractObject> graphObject,AbstractObject comeFromElem,AbstractObject actualObject,int i) 
	{

		ArrayList<AbstractObject> connection =actualObject.getConnectedTo(comeFromElem) ;
		for (AbstractObject connectedTo : connection) 
		{
			for (int[] pos : connectedTo.getPositionList()) 
			{

				// Prints the positions of each connected object to standard output as the walk
				// proceeds.
				System.out.println(" \t "+pos[0]+","+pos[1]);
			}
			if (connectedTo!= null)
			{
				if (connectedTo.connectionAlreadyInterpreted())
				{
					if (! graphObject.contains(connectedTo))
						graphObject.add(connectedTo);
					labelAlreadyInterpreted(queue,graphObject,actualObject,connectedTo,i);
				}
				else
				{
					// Checks both the queue and the member list, so an object reached by two
					// chains is queued only once.
					if (! queue.contains(connectedTo) && !graphObject.contains(connectedTo))
					{
						queue.add(connectedTo);
						graphObject.add(connectedTo);
					}
				}
			}
		}

	}
	
	/**
	 * Flattens the {x, y} pixel coordinates of every component of every vertex of the given graph.
	 * A pixel shared by several vertices appears once per vertex.
	 */
	public ArrayList<int []> getAllcomponent(ConnectedGraphAnalyzer graph1)throws Exception 
	{
		ArrayList<int []> indice = new ArrayList<int[]>();
		for(AbstractObject vertice1: graph1.getVertice())
		{
			for (AbstractObject component: vertice1.getComponent())
				indice.add(new int[]{((SkeletonPixel)component).getx(),((SkeletonPixel)component).gety()});
		}
		return indice;
	}
	
	/**
	 * Works in three passes over separetedGraphList. The first counts the vertices of qualifying
	 * graphs, meaning analysable with a good interpretation found. The second computes each
	 * qualifying graph's probability matrix and records one quality row per graph. The third
	 * combines the mito-number distributions and stores a final probability on each qualifying
	 * graph. totalVertice is never reset, so calling this method twice adds the counts twice.
	 */
	public void generateMatrixProbAllGraph(boolean isoProb,boolean boolPrint,int side)  throws Exception
	{
		for (ConnectedGraphAnalyzer conn:separetedGraphList) 
		{
			if (conn.analysable && conn.goodInterpretationFound)
				totalVertice+=conn.getVertice().length;
		}
		// i is the position in the full list, including non-qualifying graphs, so qualityInfo row
		// k always describes graph k.
		int i=0;
		for (ConnectedGraphAnalyzer conn:separetedGraphList) 
		{
			if (conn.analysable && conn.goodInterpretationFound)
			{
				conn.calculateProbMatrix(isoProb,boolPrint, side);
				double[] temp = conn.getQualityList();
				temp[0] = i;
				qualityInfo.add(temp);
				System.gc();
			}else
			{
				// A non-qualifying graph still gets an 11-slot row, holding only its index and
				// area, so the rows stay aligned with the list.
				double[] temp = new double[11];
				temp[0]=i;
				temp[1]=conn.getArea();
				qualityInfo.add(temp);
			}
			i++;
		}
		// Calcul deuu melange de bernouilli pour 
		// 1. le nombre de mito
		// 2. la proportion des mitos
		// SUR LES SOUS GRAPHE POSSIBLE
		// Une telle proportion constitue un
		// prior sur la proportion 
		
		Stack<Distribution> toAdd = new Stack<Distribution>();
		for (ConnectedGraphAnalyzer conn:separetedGraphList) 
		{
			if (conn.analysable&& conn.goodInterpretationFound )
				toAdd.add(conn.getMitoNb());	
		}
		// alogrithme de regroupement au fur et à mesure
		Distribution temp = toAdd.isEmpty() ? new Distribution(0) : toAdd.pop();
		while(!toAdd.isEmpty())
		{
			
			Distribution toadd = toAdd.pop(); 
			if (!toadd.isIta0())
			{
				Distribution temp2 = Distribution.setAsSumOf(temp, toadd,1.0);
				temp  = temp2;
				temp.tailSupression(0.0000001);
			}
		}
		mitoNumber = temp;
		mitoNumber.tailSupression(0.0000001);
		// ratio_mitoNumber is a separate copy of the combined distribution, re-expressed with
		// transformRatio at a step of 0.001, then trimmed and normalized.
		ratio_mitoNumber = new Distribution(mitoNumber);
		ratio_mitoNumber.transformRatio(0.001);
		ratio_mitoNumber.tailSupression(0.000001);
		ratio_mitoNumber.normalize();
		ArrayList<ConnectedGraphAnalyzer> analysableList = new ArrayList<ConnectedGraphAnalyzer>();
		for (ConnectedGraphAnalyzer conn:separetedGraphList) 
		{
			// je fait une proba conditionnel à la proportion de mitochondrie gu'il y a décorder (surement pas la solution).
			if (conn.analysable && conn.goodInterpretationFound)
			{
				// Every qualifying graph receives the product of its own mito-number distribution
				// with ratio_mitoNumber. The same graphs are collected for the per-graph step
				// below.
				conn.setNewProbGraph(new Distribution(Distribution.setAsProductOf(conn.getMitoNb(), ratio_mitoNumber,0.001)));
				analysableList.add(conn);
			}
		}
		
		ConnectedGraphAnalyzer[] arrayGraph = new ConnectedGraphAnalyzer[analysableList.size()];
		Distribution[] arrayDist = new Distribution[analysableList.size()];
		int m = 0;
		for (ConnectedGraphAnalyzer conn:analysableList) 
		{
			arrayGraph[m]=conn;
			arrayDist[m] = conn.getMitoNb();
			m++;
		}
		// Returning here when no graph qualifies means the convolution operator is never built
		// from an empty array.
		if (arrayDist.length == 0)
			return;
		// calculateValue returns one distribution per input, and entry g is paired with graph g in
		// the loop below, so arrayGraph and arrayDist must stay in the same order.
		ConvolutionOperator convolutionOP = new ConvolutionOperator(arrayDist,1.0,0.0000001);
		Distribution[] convoluedWithout = convolutionOP.calculateValue(); 
		for (int g = 0;g<arrayGraph.length;g++) 
		{
			
			Distribution oneOnNi = new Distribution(arrayGraph[g].getMitoNb());
			// en % des mito possible pour chaque proportion sur lequel j'5ia une proba 
			oneOnNi.transformRatio(0.001);
			oneOnNi.tailSupression(0.00001);
			Distribution tempSiNeqj = new Distribution(convoluedWithout[g]);
			tempSiNeqj.tailSupression(0.00001);
			Distribution SOnNi = Distribution.setAsProductOf(oneOnNi, tempSiNeqj,0.001);
			//ajout le z+1
			for(int p =0;p<SOnNi.prob.length;p++)
			{
				SOnNi.value[p] = SOnNi.value[p]+1;
			}
			SOnNi.tailSupression(0.000001);
			SOnNi.transformRatio(0.001);
			SOnNi.tailSupression(0.000001);
			Distribution probGraph = new Distribution(SOnNi);
			// The distribution is normalized before being stored, so each graph's final
			// probability sums to 1.
			probGraph.normalize();
			
			arrayGraph[g].setProbGraph(probGraph);

		}
		
	}

	/**
	 * For each qualifying graph, takes the distribution returned by getPrRatioTimeProbObj for this
	 * length and checks it with checksum. The distributions are then folded pairwise with
	 * setAsSumOf at a step of 0.001. With no qualifying graph the result is Distribution(0).
	 */
	public Distribution getDistributionFinalForLenght(double lenght)throws Exception
	{
		Stack<Distribution> toAdd = new Stack<Distribution>();
		for (ConnectedGraphAnalyzer conn: separetedGraphList)
		{
			if (conn.analysable && conn.goodInterpretationFound)

			{
				Distribution dist = conn.getPrRatioTimeProbObj(lenght);
				dist.checksum();
				toAdd.add(dist);
			}

		}
		Distribution temp = toAdd.isEmpty() ? new Distribution(0) : toAdd.pop();
		while(!toAdd.isEmpty())
		{
			Distribution toadd = toAdd.pop(); 
			toadd.checksum();
			Distribution temp2 = Distribution.setAsSumOf(temp, toadd,0.001);
			temp  = temp2;
		}
		temp.checksum();
		return temp;
	}

	/**
	 * Fills finalDistrib one row per length group, each row covering ceil(resol) consecutive
	 * integer lengths. For example, with lmax 10 and resol 2 there are 6 groups and 7 rows: rows 0
	 * to 5 cover lengths 0–1 up to 10–11, then l reaches 12 > 11 and the loop stops, leaving row 6
	 * zero-filled. With probMaximum 1 and probIncrement 0.1, probLenght is 11.
	 */
	public void completeLenghtDistribution(double lmax,double resol, double probMaximum,double probIncrement)
	{
		probIncr = probIncrement;
		int  probLenght = (int) Math.floor((probMaximum)/(probIncrement))+1;
		int  lenghtLenght = (int) Math.floor((lmax)/(resol))+1;
		finalDistrib = new double[lenghtLenght+1][probLenght+1];
		
		int l =0;
		int j = 0;
		while(l<=lmax+1 && j< lenghtLenght+1)
		{


			Stack<Distribution> lenghtGroup = new Stack<Distribution>();
			for (int i =0;i<resol;i++)
			{
				Distribution temp =null;
				try {
					temp =  getDistributionFinalForLenght(l);
				} catch (Exception e) {
					e.printStackTrace();
					System.exit(-1);
				}
				// A per-length distribution whose total falls more than 0.001 short of 1 has its
				// sum printed and ends the process.
				if (1-temp.sum()>0.001){
					System.out.println(temp.sum());
					System.exit(-1);}
				lenghtGroup.add(temp);
				l++;
			}
			// The last length pushed serves as the base, and the other lengths of the group are
			// merged into it with addProb.
			Distribution dis = lenghtGroup.pop();
			try {
				dis.checksum();
			} catch (Exception e) {
				e.printStackTrace();
				System.exit(-1);
			}
			//maximum/probincrements
			while(!lenghtGroup.isEmpty())
			{
				dis.addProb(lenghtGroup.pop());
			}
			// fitTable resamples the merged group onto a fixed grid from 0 to probMaximum, and the
			// returned array replaces the preallocated row.
			finalDistrib[j] = dis.fitTable(0.0, probMaximum, probIncrement);
			j++;
			if (j%50==0)
				System.out.println(j+" graph are done");

		}
		
		try {
			// Runs at the end so that sumTo1 and probSumTo1 are ready before
			// calculateProbEqual1withR reads them.
			calculateProbEqual1();
		} catch (Exception e) {
			e.printStackTrace();
			System.exit(-1);
		}
	}
	
	/**
	 * Wraps each row of finalDistrib as a Distribution over [0, probIncr × columns] and folds the
	 * rows together with setAsSumOf at step probIncr. probSumTo1 then adds the probabilities at
	 * five grid points around 1 to absorb rounding; with probIncr 0.1 these are 0.8, 0.9, 1.0, 1.1
	 * and 1.2.
	 */
	public void calculateProbEqual1()throws Exception{
		double[] tempDouble = new double[finalDistrib[0].length];
		Distribution sum = null;
		for(int i = 0;i<finalDistrib.length;i++)
		{
			for (int j = 0;j<tempDouble.length;j++)
			{
				tempDouble[j]= finalDistrib[i][j];
			}
			if( i ==0)
			{
				sum = new Distribution(0,probIncr*finalDistrib[0].length,tempDouble);
			}
			else
			{
				Distribution temp2 = new Distribution(sum);
				Distribution temp =  new Distribution(0,probIncr*finalDistrib[0].length,tempDouble) ;
				sum = Distribution.setAsSumOf(temp, temp2,probIncr);
			}
		}
		
		sumTo1 = sum;
		probSumTo1 = sumTo1.getProb(1.0);
		probSumTo1+= sumTo1.getProb(1+2*probIncr);
		probSumTo1+= sumTo1.getProb(1+probIncr);
		probSumTo1+= sumTo1.getProb(1-probIncr);
		probSumTo1+= sumTo1.getProb(1-2*probIncr);
		// A zero total is replaced by 1. calculateProbEqual1withR checks for exactly this value
		// and then sets all its entries to 1.
		if (probSumTo1 == 0)
			probSumTo1=1;
	}

	
	/**
	 * For every row l, folds all the other rows of finalDistrib into sum. The fold starts at row
	 * 0, or at row 1 when l is 0, so that the excluded row is never the starting point. For each r
	 * it then reads the result over the five grid points around 1 − r × probIncr.
	 */
	public void calculateProbEqual1withR()throws Exception
	{
		probSum1WithRwithL = new double[finalDistrib.length][finalDistrib[0].length]; 
		for(int l =0;l<finalDistrib.length;l++)
		{
			double[] tempDouble = new double[finalDistrib[0].length];
			Distribution sum = null;
			for(int i = 0;i<finalDistrib.length;i++)
				if(i!= l){
					for (int j = 0;j<tempDouble.length;j++)
					{
						tempDouble[j]= finalDistrib[i][j];
					}
					if( (i ==0 && l!=0) || (i==1 && l==0))
					{
						sum = new Distribution(0,probIncr*finalDistrib[0].length,tempDouble);
					}
					else
					{
						Distribution temp =  new Distribution(0,probIncr*finalDistrib[0].length,tempDouble) ;
						Distribution temp2 = new Distribution(sum);
						sum = Distribution.setAsSumOf(temp, temp2,probIncr);
					}
				}
			// Each r folds the values left in tempDouble into a copy of sum. For example, with
			// probIncr 0.1 and r = 3, the read points are 0.5, 0.6, 0.7, 0.8 and 0.9.
			for(int r = 0;r<finalDistrib[0].length;r++)
			{


				{
					{
						Distribution basicDist= new Distribution(sum);
						Distribution temp =  new Distribution(0,probIncr*finalDistrib[0].length,tempDouble) ;
						Distribution sumR = Distribution.setAsSumOf(temp, basicDist,probIncr);
						probSum1WithRwithL[l][r]+= sumR.getProb(1-r*probIncr+probIncr);
						probSum1WithRwithL[l][r]+= sumR.getProb(1-r*probIncr+2*probIncr);
						probSum1WithRwithL[l][r]+= sumR.getProb(1-r*probIncr);
						probSum1WithRwithL[l][r]+= sumR.getProb(1-r*probIncr-probIncr);
						probSum1WithRwithL[l][r]+= sumR.getProb(1-r*probIncr-2*probIncr);
						if(probSumTo1 == 1)
							probSum1WithRwithL[l][r] = 1;
					}
				}
			}
		}

	}
	
	/**
	 * Only graphs with more than two typed elements are counted. Each counted graph adds the
	 * natural log of its possibility count (when at least 1) to totalNumberPos and updates the
	 * size maximum and threshold counts. It also adds connections per area, where type 2 counts 1,
	 * type 3 counts 3 and other types count 0. nbgraph, totalElement, totalNumberPos and
	 * sumConnOnLenght accumulate across calls; only the maximum and the ratio fields are reset
	 * here.
	 */
	private void getStat()throws Exception
	{
		maxElementGraphAll = 0;
		ratioElementGraph_more30 = 0;
		ratioElementGraph_more9 = 0;
		ratioElementGraph_more15 =  0;
		ratioElementGraph_more45 = 0;
		ratioElementGraph_more3 =0;

		for(ConnectedGraphAnalyzer graph1:separetedGraphList)
		{
			if (graph1==null ||graph1.getTypeVector()==null || graph1.getTypeVector().length<=2)
				continue;
			nbgraph++;
			int connNb = 0;
			long next  = graph1.getTotalPossibilityNumber();
			
			if(next>=1)
				totalNumberPos+=Math.log(next);		
			if (maxElementGraphAll < graph1.getTypeVector().length)
				maxElementGraphAll=graph1.getTypeVector().length;

			// The size thresholds are inclusive for 30, 45, 15 and 9 but strict for 3. For
			// example, a graph with 20 elements counts toward the 9, 15 and more-than-3 ratios,
			// but not toward 30 or 45.
			if (graph1.getTypeVector().length >= 30 )
				ratioElementGraph_more30++;

			if (graph1.getTypeVector().length >= 45 )
				ratioElementGraph_more45++;

			if (graph1.getTypeVector().length >= 15 )
				ratioElementGraph_more15++;

			if (graph1.getTypeVector().length >= 9 )
				ratioElementGraph_more9++;
			
			if (graph1.getTypeVector().length > 3 )
				ratioElementGraph_more3++;
				
			for (int i =0;i<graph1.getTypeVector().length;i++)
			{
				totalElement++;
				if (graph1.getTypeVector()[i] != 1)
				{
					if (graph1.getTypeVector()[i] == 2)
						connNb+=1;
					else if (graph1.getTypeVector()[i] == 3)
						connNb+=3;
				}
			}
			// connexion sur surface pour tout les graphes
			sumConnOnLenght += connNb /graph1.getArea();
		}
		ArrayList<AbstractObject> objConsidere = new ArrayList<AbstractObject>();
		for (int i =0;i<objectArray.length;i++)
			for (int j =0;j<objectArray[i].length;j++)
			{
				if (objectArray[i][j]!=null)
					objConsidere.add(objectArray[i][j]);
			}
		// The counts become averages and fractions of the counted graphs, and the summed log
		// possibility counts become entropy.
		meanConnOnLenght=sumConnOnLenght/nbgraph;
		meanElementGraph=((double)totalElement)/nbgraph;
		ratioElementGraph_more30/=nbgraph;
		ratioElementGraph_more9/=nbgraph;
		ratioElementGraph_more15/=nbgraph;
		ratioElementGraph_more45/=nbgraph;
		ratioElementGraph_more3/=nbgraph;
		entropy = totalNumberPos;

	}
	
	/**
	 * massCenter must run before distanceFromMassCenter, which measures every pixel against the
	 * stored center.
	 */
	private void shapeAnalyzer()
	{
		countBlob();
		countDonut();
		massCenter ();
		distanceFromMassCenter();
	}
	
	/**
	 * Bins each graph that has blob pixels by blob pixel count in steps of 3, adding the whole
	 * graph's area to its bin. For example, a pixel count of 7.8 truncates to 7, which falls in
	 * bin 2. Counts past 29 go to bin 9, and the bins end up as fractions of the total area of all
	 * graphs.
	 */
	private void countBlob()
	{
		double totalArea = 0;
		for(ConnectedGraphAnalyzer graph1:separetedGraphList)
		{
			double pOB = graph1.pixelOfBlobShape();
			double area = graph1.getArea();
			totalArea+=area;
			if (pOB>0){
				int pos = (int)pOB/3;
				if (pos> blobSizeDistribution.length-1)
					pos = blobSizeDistribution.length-1;
				blobSizeDistribution[pos]+=area;
			}
		}
		for (int i =0;i<blobSizeDistribution.length ;i++)
			blobSizeDistribution[i]=blobSizeDistribution[i]/totalArea;
	}
	
	/**
	 * The result is the area of graphs with any donut-shaped pixels divided by the area of all
	 * graphs. The field adds to its current value, which starts at 0.
	 */
	private void countDonut()
	{
		double totalArea = 0;
		for(ConnectedGraphAnalyzer graph1:separetedGraphList)
		{
			double pODonut = graph1.pixelOfDonutShape();
			double area = graph1.getArea();
			totalArea+=area;
			if (pODonut > 0)
				ratioAreaDonut+=area;
		}
		ratioAreaDonut/=totalArea;
	}
	
	/**
	 * Takes the mean x and y of the component pixels of every graph's vertices, truncated to
	 * integers. A pixel shared by several vertices is counted once per vertex.
	 */
	private void massCenter()
	{
		massCenter = new int[2];
		double pixelCount = 0.0;
		double x =0.0;
		double y =0.0;
		for(ConnectedGraphAnalyzer graph1:separetedGraphList)
			for (AbstractObject obj:graph1.getTempVertice())
				for(AbstractObject ske : obj.getComponent())
				{
					pixelCount++;
					x+=((SkeletonPixel)ske).getx();
					y+=((SkeletonPixel)ske).gety();
				}
		massCenter[0]=(int)(x/pixelCount);
		massCenter[1]=(int)(y/pixelCount);

	}
	
	/**
	 * Builds a histogram of pixel distances from the mass center in 2-pixel bins, normalized to
	 * fractions. For example, a distance of 5.3 truncates to 5 and falls in bin 2. It then finds
	 * the distance holding 95% of the pixels and rescales the histogram onto 100 percentage bins
	 * of that distance.
	 */
	private void distanceFromMassCenter()
	{
		double pixelCount = 0.0;
		double x =0.0;
		double y =0.0;
		for(ConnectedGraphAnalyzer graph1:separetedGraphList)
			for (AbstractObject obj:graph1.getTempVertice())
				for(AbstractObject ske : obj.getComponent())
				{
					pixelCount++;
					x=((SkeletonPixel)ske).getx();
					y=((SkeletonPixel)ske).gety();
					double dist = Math.sqrt(Math.pow(x-massCenter[0],2)+Math.pow(y-massCenter[1],2));
					int pos = (int)dist/2;
					if (pos>=massFromCenterDistribution.length)
						pos=massFromCenterDistribution.length-1;
					massFromCenterDistribution[pos]++;
				}
		for(int i =0;i<massFromCenterDistribution.length ;i++)
		{
			massFromCenterDistribution[i]=massFromCenterDistribution[i]/pixelCount;
		}
		double dist95 = 0;
		int pos = 0;
		// pos ends one past the bin where the running total reaches 0.95. For example, bins of
		// 0.5, 0.3 and 0.2 give totals of 0.5, 0.8 and 1.0, so pos is 3 and val95 is 6.
		while(dist95<0.95)
		{
		dist95+=massFromCenterDistribution[pos];
		if(pos>=massFromCenterDistribution.length )
			break;
		pos++;
		}
		double val95 = pos*2;
		// Each bin's start distance is expressed as a fraction of val95 and placed in a 1% bin.
		// With val95 = 6, bin 2 starts at 4, which is 0.667 and goes to bin 66. Anything at or
		// beyond val95 lands in bin 99.
		for (int i =0;i<massFromCenterDistribution.length;i++)
		{
			double a = (i*2)/val95;
			int p = (int)(a/0.01);
			if (p>remapMassFromCenterDistribution.length-1)
				p=remapMassFromCenterDistribution.length-1;
			remapMassFromCenterDistribution[p]+=massFromCenterDistribution[i];
		}
		
	}
	
	
	public ImageManager getToGraph() {
		return toGraph;
	}

	public void setToGraph(ImageManager toGraph) {
		this.toGraph = toGraph;
	}

	/**
	 * Entry i is the expected value (sum of value × prob) of graph i's probability distribution,
	 * or 0 for a non-qualifying graph. The entries are not normalized here. This needs
	 * generateMatrixProbAllGraph to have run first, so that every qualifying graph has a
	 * probability distribution.
	 */
	public void calculateDistributionMeanGraphPickProb()
	{
		int min = 0;
		int max = separetedGraphList.size()-1;
		double[] prob = new double[max+1];
		for (int i =0;i<=max ;i++)
		{
			if (!(separetedGraphList.get(i).analysable&& separetedGraphList.get(i).goodInterpretationFound))
			{
				prob[i]=0;
			}
			else
			{
				double mean = 0;
				for (int j = 0; j<separetedGraphList.get(i).getProbGraph().lenght;j++)
					mean+= separetedGraphList.get(i).getProbGraph().value[j]*separetedGraphList.get(i).getProbGraph().prob[j];
				prob[i] = mean;
			}

		}
		
		MeanGraphPickProb = new Distribution(min,max,prob);
	}

	/**
	 * For each graph, in list order, writes to the four writers and then creates
	 * InterpretationDirectory/i as a single directory level. The subgraph output goes under
	 * subgraphDirectory/i, which this method does not create. printSubgraphInfo receives a flag
	 * that is true only for the first graph.
	 */
	public void printAllInfoSubgraph(FileWriter interpretationCountWriter,FileWriter conditionBreakerWriter,FileWriter subgraphInfoWriter,FileWriter openningWriter,String InterpretationDirectory,String subgraphDirectory,int[][] binarImage)
	{
		int i = 0;
		for(ConnectedGraphAnalyzer graph1:separetedGraphList)
		{
			try {
				graph1.PrintInterpretationCount(i, interpretationCountWriter);
				System.out.println("interpretationCountWriter done");
				graph1.PrintConditionBreaker(i, conditionBreakerWriter);
				System.out.println("conditionBreakerWriter done");
				graph1.printSubgraphInfo(i,subgraphInfoWriter,i==0);
				System.out.println("subgraphInfoWriter done");
				graph1.printOpeningTreeInfo(i, openningWriter);
				System.out.println("openningWriter done");
				String subgraphInterpretationDirectory =InterpretationDirectory+File.separator+i;
				String subgraphSubgraphDirectory =subgraphDirectory+File.separator+i;
				File graphFile = new File(subgraphInterpretationDirectory);
				graphFile.mkdir();
				graph1.PrintSubgraph(subgraphSubgraphDirectory,objectArray.length);
				graph1.PrintInterpretation(subgraphInterpretationDirectory,objectArray.length,binarImage);

			}catch(Exception e)
			{
				e.printStackTrace(System.out);
				e.printStackTrace(System.err);
				e.printStackTrace();
			}
			i++;
		}
	}
	
	/**
	 * Creates the same per-graph interpretation directories as printAllInfoSubgraph but writes
	 * only the subgraph output, again numbered by list position.
	 */
	public void printAllInterp(String InterpretationDirectory,String subgraphDirectory,int[][] binarImage)
	{
		int i = 0;
		for(ConnectedGraphAnalyzer graph1:separetedGraphList)
		{
			try {
				String subgraphInterpretationDirectory =InterpretationDirectory+File.separator+i;
				String subgraphSubgraphDirectory =subgraphDirectory+File.separator+i;
				File graphFile = new File(subgraphInterpretationDirectory);
				graphFile.mkdir();
				graph1.PrintSubgraph(subgraphSubgraphDirectory,objectArray.length);

			}catch(Exception e)
			{
				e.printStackTrace(System.out);
				e.printStackTrace(System.err);
				e.printStackTrace();
			}
			i++;
		}
	}
	
	/**
	 * Counts vertices whose connections are not already interpreted and that have exactly two
	 * neighbours, measuring each as 1.2 per component. For example, segments of 10 and 5
	 * components give (12 + 6) / 2 = 9.0.
	 */
	public double getMeanSegmentLenght()
	{
		int nbSeg = 0;
		double lenght = 0;
		for(ConnectedGraphAnalyzer graph1:separetedGraphList)
			for (VerticePortmanteau v:graph1.getVertice())
			{
				if (! v.connectionAlreadyInterpreted() )
					if (v.getNeighborhoodNb() == 2){
						nbSeg++;
						lenght+=v.getComponent().size()*1.2;
					}
					
			}
		return lenght/nbSeg;
	}
	
	public double getRatioGraph()
	{
		double analysed = 0 ;
		return analysed / separetedGraphList.size();
	}
	
	public double getRatioGraphAREA()
	{
		double analysedArea = 0 ;
		double totalArea = 0;
		for(ConnectedGraphAnalyzer graph1:separetedGraphList)
		{
			double area = graph1.getArea();
			totalArea+=area;
		}
		return analysedArea / totalArea;
	}
	
	/**
	 * Classifies each graph's vertices by neighbour count from 1 to 5; other counts are left out
	 * of every ratio. A ratio is added only when its denominator is non-zero, but all ratios are
	 * averaged over every graph. For example, 4 ends, 6 two-neighbour vertices and 2
	 * three-neighbour vertices give 1/3 = 2, 1/2 ≈ 0.667, 1/all = 4/12 and 2/all = 6/12.
	 */
	private double[] getRatioSEBySubgraph() 
	{
		double ratio_1_On_3 = 0;
		double ratio_1_On_2 = 0;
		double ratio_3_On_All = 0;
		double ratio_1_On_All = 0;
		double ratio_2_On_All = 0;
		double ratio_3more_On_All = 0;
		double countSub = 0;
		int total1 = 0;
		int total3= 0;

		for (ConnectedGraphAnalyzer g: separetedGraphList )
		{
			double count1 = 0;
			double count2 = 0;
			double count3 = 0;
			double count4 = 0;
			double count5 = 0;
			countSub++;
			for (AbstractObject obj: g.getTempVertice())
			{
				if(obj.getNeighborhoodNb() ==1)
					count1++;
				else if (obj.getNeighborhoodNb() ==2)
					count2++;
				else if (obj.getNeighborhoodNb() ==3)
					count3++;
				else if (obj.getNeighborhoodNb() ==4)
					count4++;
				else if (obj.getNeighborhoodNb() ==5)
					count5++;

			}
			if  (count2!=0)
				ratio_1_On_2 += count1/count2 ;
			if  (count3!=0)
				ratio_1_On_3 += count1/count3 ;
			if (count3 !=0 || count4 != 0 || count5 != 0)
				ratio_3_On_All += count3/(count1+count2+count3+count4+count5);
			if (count3 !=0 || count4 != 0 || count5 != 0)
				ratio_3more_On_All += (count3+count4+count5)/(count1+count2+count3+count4+count5);
			if (count1 !=0 || count2 != 0 || count3 != 0 || count4 != 0 || count5 != 0)
				ratio_1_On_All += count1/(count1+count2+count3+count4+count5);
			if (count1 !=0 || count2 != 0 || count3 != 0 || count4 != 0 || count5 != 0)
				ratio_2_On_All += count2/(count1+count2+count3+count4+count5);
			// The compound assignment narrows the double counts back to int for the two running
			// totals.
			total3+= count3;
			total1+= count1;

		}
		return new double[]{ratio_1_On_3/countSub,ratio_1_On_2/countSub,ratio_3_On_All/countSub,ratio_1_On_All/countSub,ratio_2_On_All/countSub,ratio_3more_On_All/countSub,total1,total3}; 

	}
	
	/**
	 * Counts are pooled over all vertices of all graphs. The denominator includes vertices with
	 * neighbour counts outside 1–5, so the five fractions can sum to less than 1.
	 */
	public double[] getRatioSETotal() 
	{
		double countSub = 0;
		double count1 = 0;
		double count2 = 0;
		double count3 = 0;
		double count4 = 0;
		double count5 = 0;

		for (ConnectedGraphAnalyzer g: separetedGraphList )
		{
			for (AbstractObject obj: g.getTempVertice())
			{
				countSub++;
				if(obj.getNeighborhoodNb() ==1)
					count1++;
				else if (obj.getNeighborhoodNb() ==2)
					count2++;
				else if (obj.getNeighborhoodNb() ==3)
					count3++;
				else if (obj.getNeighborhoodNb() ==4)
					count4++;
				else if (obj.getNeighborhoodNb() ==5)
					count5++;

			}



		}
		return new double[]{count1/countSub,count2/countSub,count3/countSub,count4/countSub,count5/countSub}; 

	}
	
	
	/**
	 * Bins graphs by vertex count in steps of 6: 0–5 go to bin 0, 14 goes to bin 2, and 48 or more
	 * go to bin 8. Each bin is a fraction of all graphs.
	 */
	public double[] getDistribSizeGRaph()
	{
		double[] dist = new double[9];
		double tot = 0;
		for (ConnectedGraphAnalyzer g: separetedGraphList )
		{
			int nbElem = g.getVertice().length;
			tot++;
			if (nbElem/6 <9)
				dist[nbElem/6]++;
			else
				dist[8]++;
		}
		for(int i = 0;i<9;i++)
		{
			dist[i]/=tot;
		}
		return dist;
	}
	
	/**
	 * Uses the same 6-vertex bins, but each graph is weighted by its area, so the bins are
	 * fractions of the total area.
	 */
	public double[] getDistribSizeArea()
	{
		double[] dist = new double[9];
		double tot = 0;
		for (ConnectedGraphAnalyzer g: separetedGraphList )
		{
			int nbElem = g.getVertice().length;
			tot+=g.getArea();
			if (nbElem/6 <9)
				dist[nbElem/6]+=g.getArea();
			else
				dist[8]+=g.getArea();
		}
		for(int i = 0;i<9;i++)
		{
			dist[i]/=tot;
		}
		return dist;
	}
	
	/**
	 * Area-weighted mean vertex count. For example, graphs with (10 vertices, area 30) and (2
	 * vertices, area 10) give 10 × 0.75 + 2 × 0.25 = 8.
	 */
	public double getMeanSizeArea()
	{
		double mean = 0;
		double tot = 0;
		for (ConnectedGraphAnalyzer g: separetedGraphList )
		{
			tot+=g.getArea();
		}
		for (ConnectedGraphAnalyzer g: separetedGraphList )
		{
			int nbElem = g.getVertice().length;
			mean += nbElem*(g.getArea()/tot);
		}
		return mean;
	}
	
	/**
	 * Concatenates each graph's lengths in list order.
	 */
	public  ArrayList<Double> get2SeLength()
	{
		ArrayList<Double> listDouble = new ArrayList<Double>();
		for (ConnectedGraphAnalyzer conn:separetedGraphList) 
		{
			listDouble.addAll(conn.get2SeLength());
		}
		return listDouble;
	}
	
	public ArrayList<double[]> getElementCount()
	{
		ArrayList<double[]> arr = new ArrayList<double[]>();
		for(ConnectedGraphAnalyzer cga :separetedGraphList)
		{
			if(cga != null)
				arr.add(cga.getElementcount());
		}
		return arr;
	}

	/**
	 * The first graph's block is the one every later block is concatenated onto. An empty list
	 * returns null.
	 */
	public SpatStatNetworkDescriptionBlock getDescription()
	{
		SpatStatNetworkDescriptionBlock all = null;
		for(ConnectedGraphAnalyzer cga :separetedGraphList)
		{
			if (all==null)
				all =cga.getDescription();
			else
				all.Concatenate(cga.getDescription());
		}
		return all;
	}

	/**
	 * Keeps only graphs that have at least one 1SE position, are selected in subgraph at their
	 * list index, and have at least 4 pixels. Any exception, including an index past the end of
	 * subgraph, is printed and skips only that graph. The result is null if no graph passes.
	 */
	public SpatStatNetworkDescriptionBlock getDescription(boolean[] subgraph, boolean onlyWith1SE)
	{
		SpatStatNetworkDescriptionBlock all = null;
		int i =0;
		for(ConnectedGraphAnalyzer cga :separetedGraphList)
		{
			if (all==null)
			{
				try 
				{
					if (cga.get1SEPosition().size()!=0  && subgraph[i] && cga.totalPixelCount() >= 4 )
						all =cga.getDescription();
				} 
				catch (Exception e) 
				{
					e.printStackTrace();
				}
			}
			else{
				try 
				{
					if (cga.get1SEPosition().size()!=0  && subgraph[i] && cga.totalPixelCount() >= 4 )
						all.Concatenate(cga.getDescription());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			i++;
		}
		return all;
	}

	/*GETTER & SETTER*/
	public int[][][] getLabelled() {
		// Returns the live label array itself, so changes made by the caller also change this
		// analyzer's labels.
		return labelled;
	}

	public void setLabelled(int[][][] labelled) {
		this.labelled = labelled;
	}

	public ArrayList<ConnectedGraphAnalyzer> getSeparetedGraphList() {
		return separetedGraphList;
	}

	public void setSeparetedGraphList(ArrayList<ConnectedGraphAnalyzer> separetedGraphList) {
		this.separetedGraphList = separetedGraphList;
	}

	public AbstractObject[][] getObjectArray() {
		return objectArray;
	}

	public void setObjectArray(AbstractObject[][] objectArray) {
		this.objectArray = objectArray;
	}

	public Distribution getMitoNumber() {
		return mitoNumber;
	}

	public void setMitoNumber(Distribution mitoNumber) {
		this.mitoNumber = mitoNumber;
	}

	public Distribution getRatio_mitoNumber() {
		return ratio_mitoNumber;
	}

	public void setRatio_mitoNumber(Distribution ratio_mitoNumber) {
		this.ratio_mitoNumber = ratio_mitoNumber;
	}

	public double[][] getFinalDistrib() {
		return finalDistrib;
	}

	public void setFinalDistrib(double[][] finalDistrib) {
		this.finalDistrib = finalDistrib;
	}

	public double getProbIncr() {
		return probIncr;
	}

	public void setProbIncr(double probIncr) {
		this.probIncr = probIncr;
	}

	public double getNotAnalysedRatio() {
		return notAnalysedRatio;
	}

	public void setNotAnalysedRatio(double notAnalysedRatio) {
		this.notAnalysedRatio = notAnalysedRatio;
	}

	public double getBadRatio() {
		return badRatio;
	}

	public void setBadRatio(double badRatio) {
		this.badRatio = badRatio;
	}

	public int getTotalVertice() {
		return totalVertice;
	}

	public void setTotalVertice(int totalVertice) {
		this.totalVertice = totalVertice;
	}

	public int getNbgraph() {
		return nbgraph;
	}

	public void setNbgraph(int nbgraph) {
		this.nbgraph = nbgraph;
	}

	public double getSumConnOnLenght() {
		return sumConnOnLenght;
	}

	public void setSumConnOnLenght(double sumConnOnLenght) {
		this.sumConnOnLenght = sumConnOnLenght;
	}

	public int getTotalElement() {
		return totalElement;
	}

	public void setTotalElement(int totalElement) {
		this.totalElement = totalElement;
	}

	public double getTotalNumberPos() {
		return totalNumberPos;
	}

	public void setTotalNumberPos(double totalNumberPos) {
		this.totalNumberPos = totalNumberPos;
	}

	public double getEntropy() {
		return entropy;
	}

	public void setEntropy(double entropy) {
		this.entropy = entropy;
	}

	public double getMeanConnOnLenght() {
		return meanConnOnLenght;
	}

	public void setMeanConnOnLenght(double meanConnOnLenght) {
		this.meanConnOnLenght = meanConnOnLenght;
	}

	public double getMeanElementGraph() {
		return meanElementGraph;
	}

	public void setMeanElementGraph(double meanElementGraph) {
		this.meanElementGraph = meanElementGraph;
	}

	public Distribution getMeanGraphPickProb() {
		return MeanGraphPickProb;
	}

	public void setMeanGraphPickProb(Distribution meanGraphPickProb) {
		MeanGraphPickProb = meanGraphPickProb;
	}

	public double getMeanConnOnLenghtAll() {
		return meanConnOnLenghtAll;
	}
	
	public double getMeanElementGraphAll() {
		return meanElementGraphAll;
	}
	
	public double[] getSE_ratio() {
		return SE_ratio;
	}
	

	public double getMaxElementGraphAll() {
		return maxElementGraphAll;
	}

	public void setMaxElementGraphAll(double maxElementGraphAll) {
		this.maxElementGraphAll = maxElementGraphAll;
	}

	public double getRatioElementGraph_more30() {
		return ratioElementGraph_more30;
	}

	public void setRatioElementGraph_more30(double ratioElementGraph_more30) {
		this.ratioElementGraph_more30 = ratioElementGraph_more30;
	}

	public double getRatioElementGraph_more9() {
		return ratioElementGraph_more9;
	}

	public void setRatioElementGraph_more9(double ratioElementGraph_more9) {
		this.ratioElementGraph_more9 = ratioElementGraph_more9;
	}

	public double getRatioElementGraph_more15() {
		return ratioElementGraph_more15;
	}

	public void setRatioElementGraph_more15(double ratioElementGraph_more15) {
		this.ratioElementGraph_more15 = ratioElementGraph_more15;
	}

	public double getRatioElementGraph_more45() {
		return ratioElementGraph_more45;
	}

	public void setRatioElementGraph_more45(double ratioElementGraph_more45) {
		this.ratioElementGraph_more45 = ratioElementGraph_more45;
	}

	public double getRatioElementGraph_more3() {
		return ratioElementGraph_more3;
	}

	public void setRatioElementGraph_more3(double ratioElementGraph_more3) {
		this.ratioElementGraph_more3 = ratioElementGraph_more3;
	}

	public double[] getBlobSizeDistribution() {
		return blobSizeDistribution;
	}

	public double getRatioAreaDonut() {
		return ratioAreaDonut;
	}

	public void setRatioAreaDonut(double ratioAreaDonut) {
		this.ratioAreaDonut = ratioAreaDonut;
	}

	public void setBlobSizeDistribution(double[] blobSizeDistribution) {
		this.blobSizeDistribution = blobSizeDistribution;
	}

	public int[] getMassCenter() {
		return massCenter;
	}

	public void setMassCenter(int[] massCenter) {
		this.massCenter = massCenter;
	}

	public double[] getMassFromCenterDistribution() {
		return massFromCenterDistribution;
	}

	public double[] getRemapMassFromCenterDistribution() {
		return remapMassFromCenterDistribution;
	}

	public void setRemapMassFromCenterDistribution(
			double[] remapMassFromCenterDistribution) {
		this.remapMassFromCenterDistribution = remapMassFromCenterDistribution;
	}

	public void setMassFromCenterDistribution(double[] massFromCenterDistribution) {
		this.massFromCenterDistribution = massFromCenterDistribution;
	}

	public ArrayList<double[]> getQualityInfo() {
		return qualityInfo;
	}

	public void setQualityInfo(ArrayList<double[]> qualityInfo) {
		this.qualityInfo = qualityInfo;
	}
	
	
}
